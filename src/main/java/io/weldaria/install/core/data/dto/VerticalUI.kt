package io.weldaria.install.core.data.dto

import android.view.Gravity

enum class VerticalUI(val id: Int) {
    DEFAULT(0),
    TOP(1),
    BOTTOM(2);

    companion object {
        /**
         * DEFAULT, or an id that no value has, keeps the sheet at the bottom, a bottom sheet's own place.
         */
        fun verticalLayoutGravity(id: Int): Int = when (id) {
            TOP.id -> Gravity.TOP
            else -> Gravity.BOTTOM
        }
    }
}

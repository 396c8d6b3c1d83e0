package io.weldaria.install.core.data.dto

import android.view.Gravity

enum class HorizontalUI(val id: Int) {
    DEFAULT(0),
    LEFT(1),
    START(2),
    RIGHT(3),
    END(4);

    companion object {
        /**
         * DEFAULT, or an id that no value has, centres the sheet horizontally.
         */
        fun horizontalLayoutGravity(id: Int): Int = when (id) {
            LEFT.id -> Gravity.LEFT
            START.id -> Gravity.START
            RIGHT.id -> Gravity.RIGHT
            END.id -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        }
    }
}

package io.weldaria.install.core.utils

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

private const val SINGLE_CLICK_INTERVAL_MS = 1000L

/**
 * The window's width in dp, the same measure that the w600dp resource qualifier reads.
 */
fun getWidthDp(context: Context): Float = context.resources.configuration.screenWidthDp.toFloat()

fun textColor(textView: TextView, context: Context, @ColorRes colorRes: Int) {
    textView.setTextColor(ContextCompat.getColor(context, colorRes))
}

/**
 * A click listener that ignores a second tap within SINGLE_CLICK_INTERVAL_MS of the last one it passed on.
 */
fun View.setOnSingleClickListener(onSingleClick: (View) -> Unit) {
    var lastClickTime = -SINGLE_CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SINGLE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onSingleClick(it)
        }
    }
}

/*
 * Adds visibility, text size and scrolling helpers for views.
 */
package com.obreren.common.extend

import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Visible when [show], otherwise gone. */
fun View.show(show: Boolean = true) {
    // Uses GONE, so a hidden view takes no space.
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.remove() {
    visibility = View.GONE
}

fun View.hide() {
    // Unlike remove, INVISIBLE keeps the view's space in the layout.
    visibility = View.INVISIBLE
}

/** Text size in sp. */
fun TextView.textSize(sp: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.toFloat())
}

/** Scrolls smoothly until [position] stands [offset] pixels below the top. */
fun RecyclerView.smoothScrollToPosition(position: Int, offset: Int) {
    val scroller = object : LinearSmoothScroller(context) {
        // Aligns the target with the top of the list.
        override fun getVerticalSnapPreference() = SNAP_TO_START

        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
            super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference) + offset

        // Milliseconds per pixel; at 480 dpi that is about 0.052, so 1000 pixels take about 52 ms.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 25f / displayMetrics.densityDpi
    }
    scroller.targetPosition = position
    // Without a layout manager nothing scrolls.
    layoutManager?.startSmoothScroll(scroller)
}

/*
 * A wrapping row layout. onMeasure measures each child that is not GONE, then runs flow without
 * placing anything to get the total height. onLayout runs the same flow again and places each
 * child. Both passes share flow, so the measured height and the placement agree when the width is
 * the same. A fixed 8 dp gap separates children within a row and also separates rows.
 */
package com.obreren.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out left to right, starting a new row where the next child does not fit.
 */
class FloatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    /**
     * 8 dp in pixels, used as the gap after each child and below each row.
     */
    private val spacing = (8 * resources.displayMetrics.density).toInt()

    /** Places the measured children in rows of [maxWidth], laying them out when [layout]; returns the height. */
    private fun flow(maxWidth: Int, layout: Boolean): Int {
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // The x > 0 test keeps a child that is wider than a row on the row it starts, instead
            // of leaving an empty row. Example with maxWidth 300 and spacing 20: a child 200 wide
            // leaves x at 220, and 220 + 150 = 370 > 300, so a 150-wide child wraps.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            if (layout) {
                child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            }
            // The gap is added after every child, but the wrap test checks only x plus the next
            // width. A trailing gap therefore never forces a wrap on its own.
            x += child.measuredWidth + spacing
            rowHeight = max(rowHeight, child.measuredHeight)
        }
        // No gap is added below the last row. With no visible children the height is 0.
        return y + rowHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measureChildren skips GONE children and must run first, because flow reads each child's
        // measured size.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The width is the spec size, so the layout asks for its full available width whatever its
        // children need.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        setMeasuredDimension(
            resolveSize(maxWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(flow(maxWidth, false) + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The layout pass places children inside the padding, using the width that was actually
        // assigned.
        flow(r - l - paddingLeft - paddingRight, true)
    }
}

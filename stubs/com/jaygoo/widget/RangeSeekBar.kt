/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry here serves: two thumbs on a
 * range, from the layout's plain "min" and "max" attributes (0 and 100 by default); dragging
 * either thumb moves it and calls the listener.
 */
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    class SeekBar {
        var progress = 0f
            internal set
    }

    /**
     * Reads plain min and max attributes with no namespace; RangeSeekBar itself takes its range
     * from app:rsb_min and app:rsb_max, which this stub ignores.
     */
    val minProgress = attrs?.getAttributeValue(null, "min")?.toFloatOrNull() ?: 0f
    val maxProgress = attrs?.getAttributeValue(null, "max")?.toFloatOrNull() ?: 100f
    val leftSeekBar = SeekBar().apply { progress = minProgress }
    val rightSeekBar = SeekBar().apply { progress = maxProgress }

    private var listener: OnRangeChangedListener? = null
    private var dragging: SeekBar? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbRadius = 10 * resources.displayMetrics.density

    init {
        minimumHeight = (thumbRadius * 3).toInt()
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    fun setProgress(leftValue: Float, rightValue: Float) {
        leftSeekBar.progress = leftValue.coerceIn(minProgress, maxProgress)
        rightSeekBar.progress = rightValue.coerceIn(leftSeekBar.progress, maxProgress)
        listener?.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, false)
        invalidate()
    }

    private fun xOf(value: Float) =
        thumbRadius + (width - 2 * thumbRadius) * (value - minProgress) / (maxProgress - minProgress)

    private fun valueOf(x: Float) =
        (minProgress + (x - thumbRadius) / (width - 2 * thumbRadius) * (maxProgress - minProgress))
            .coerceIn(minProgress, maxProgress)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = if (abs(event.x - xOf(leftSeekBar.progress)) <= abs(event.x - xOf(rightSeekBar.progress)))
                    leftSeekBar else rightSeekBar
                listener?.onStartTrackingTouch(this, dragging === leftSeekBar)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val seekBar = dragging ?: return false
                val value = valueOf(event.x)
                seekBar.progress = if (seekBar === leftSeekBar) value.coerceAtMost(rightSeekBar.progress)
                else value.coerceAtLeast(leftSeekBar.progress)
                listener?.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true)
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    listener?.onStopTrackingTouch(this, seekBar === leftSeekBar)
                    dragging = null
                }
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        // Track and thumb colors and sizes are fixed here, while RangeSeekBar takes them from its
        // rsb_ layout attributes.
        paint.color = Color.LTGRAY
        paint.strokeWidth = thumbRadius / 3
        canvas.drawLine(thumbRadius, y, width - thumbRadius, y, paint)
        paint.color = Color.parseColor("#FF4F7A")
        canvas.drawLine(xOf(leftSeekBar.progress), y, xOf(rightSeekBar.progress), y, paint)
        canvas.drawCircle(xOf(leftSeekBar.progress), y, thumbRadius, paint)
        canvas.drawCircle(xOf(rightSeekBar.progress), y, thumbRadius, paint)
    }
}

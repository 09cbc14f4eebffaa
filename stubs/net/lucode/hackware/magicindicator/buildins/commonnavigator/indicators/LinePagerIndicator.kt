/* Stand-in for MagicIndicator's LinePagerIndicator: a line under the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

class LinePagerIndicator(context: Context?) : View(context), IPagerIndicator {

    /** MODE_EXACTLY: the line is [lineWidth] wide; MODE_MATCH_EDGE: as wide as the title. */
    var mode = MODE_MATCH_EDGE
    var lineWidth = 0f
    var lineHeight = 0f
    var roundRadius = 0f
    var yOffset = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineRect = RectF()
    private var titleViews: List<View> = emptyList()
    private var position = 0

    fun setColors(vararg colors: Int) {
        // Only the first colour is used, while the library's indicator blends between its colours
        // as the pages scroll.
        paint.color = colors.firstOrNull() ?: 0
        invalidate()
    }

    override fun onPageSelected(position: Int, titleViews: List<View>) {
        this.position = position
        this.titleViews = titleViews
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val title = titleViews.getOrNull(position) ?: return
        val width = if (mode == MODE_EXACTLY) lineWidth else title.width.toFloat()
        val center = (title.left + title.right) / 2f
        val bottom = height - yOffset
        lineRect.set(center - width / 2, bottom - lineHeight, center + width / 2, bottom)
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint)
    }

    companion object {
        const val MODE_MATCH_EDGE = 0
        const val MODE_EXACTLY = 2
    }
}

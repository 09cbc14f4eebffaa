/*
 * Stand-in for MagicIndicator's CommonNavigator: the adapter's titles in a row, the selected one
 * marked, the indicator drawn over them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Unlike the library's navigator, the titles sit in a plain row with no horizontal scroll view, so
 * titles wider than the navigator don't scroll.
 */
class CommonNavigator(context: Context?) : FrameLayout(context!!), IPagerNavigator {

    /** Titles share the width evenly when true, keep their own width otherwise. */
    var isAdjustMode = false

    var adapter: CommonNavigatorAdapter? = null

    private val titleContainer = LinearLayout(context)
    private val titleViews = mutableListOf<View>()
    private var indicator: IPagerIndicator? = null
    private var selected = 0

    override fun onAttachToMagicIndicator() {
        removeAllViews()
        titleViews.clear()
        val adapter = adapter ?: return
        addView(titleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        titleContainer.removeAllViews()
        for (index in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, index) as? View ?: continue
            val params = if (isAdjustMode) LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            else LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            titleContainer.addView(title, params)
            titleViews.add(title)
        }
        indicator = adapter.getIndicator(context)
        (indicator as? View)?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        onPageSelected(selected)
    }

    override fun onDetachFromMagicIndicator() {}

    /**
     * This is empty here, while the library's navigator moves the indicator and titles along with
     * the scroll.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        selected = position
        titleViews.forEachIndexed { index, view ->
            val title = view as IPagerTitleView
            if (index == position) title.onSelected(index, titleViews.size) else title.onDeselected(index, titleViews.size)
        }
        indicator?.onPageSelected(position, titleViews)
    }

    override fun onPageScrollStateChanged(state: Int) {}
}

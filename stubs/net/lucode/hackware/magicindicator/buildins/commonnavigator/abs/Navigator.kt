/* Stand-in for MagicIndicator's navigator adapter, title view and indicator types. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context
import android.view.View

abstract class CommonNavigatorAdapter {
    abstract fun getCount(): Int
    abstract fun getTitleView(context: Context?, index: Int): IPagerTitleView?
    abstract fun getIndicator(context: Context?): IPagerIndicator?
}

interface IPagerTitleView {
    fun onSelected(index: Int, totalCount: Int)
    fun onDeselected(index: Int, totalCount: Int)
}

interface IPagerIndicator {
    /** Which title is selected, and the title views in their row. */
    fun onPageSelected(position: Int, titleViews: List<View>)
}

/*
 * A tab title that changes size at once rather than during the swipe. Selecting a title sets full
 * scale and deselecting it sets minScale. Both happen after the base class has applied the title's
 * colour.
 */
package com.obreren.common.widget

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * A tab title that takes the selected colour and grows when selected.
 */
class ScaleTransitionPagerTitleView(context: Context?) : SimplePagerTitleView(context) {
    /**
     * Scale of a title that is not selected. It is applied on the next deselection, and 1 means no
     * shrink.
     */
    var minScale = 0.8f

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        scaleX = 1f
        scaleY = 1f
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        scaleX = minScale
        scaleY = minScale
    }
}

/* Stand-in for MagicIndicator's IPagerNavigator. */
package net.lucode.hackware.magicindicator.abs

/**
 * This lacks the library's notifyDataSetChanged, so a navigator here cannot be told that its data
 * changed.
 */
interface IPagerNavigator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageSelected(position: Int)
    fun onPageScrollStateChanged(state: Int)
    fun onAttachToMagicIndicator()
    fun onDetachFromMagicIndicator()
}

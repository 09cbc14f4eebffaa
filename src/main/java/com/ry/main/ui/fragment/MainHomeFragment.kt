/*
 * Shows a home screen with two swipeable pages of user lists, each fetched through RouterTools
 * with a HomeType value, plus a MagicIndicator tab strip bound to the same ViewPager2. initView
 * must fill tabList before the pager adapter and the navigator adapter read its size and titles.
 * The filter icon's visibility depends on the stored gender and on the selected page. Its click
 * handler checks the stored member level before opening the filter screen. The update check
 * started in lazyLoad comes back as a ShowUpdateDialog intent, which onSubscribe turns into a
 * global dialog; a sticky bus event can also move the pager to a given page.
 */
package com.ry.main.ui.fragment

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.obreren.common.arouter.RouterTools
import com.obreren.common.base.MviFragment
import com.obreren.common.data.Gender
import com.obreren.common.data.HomeType
import com.obreren.common.data.MMKVDevice
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.Vip
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.obreren.common.extend.asColor
import com.obreren.common.extend.asString
import com.obreren.common.extend.dp2px
import com.obreren.common.extend.remove
import com.obreren.common.extend.show
import com.obreren.common.extend.textSize
import com.obreren.common.widget.ScaleTransitionPagerTitleView
import com.obreren.common.widget.ViewPager2Helper
import com.obreren.mvi.global.dialog.GlobalDialogManager
import com.obreren.mvi.global.dialog.GlobalDialogType
import com.obreren.mvi.global.dialog.ShowPriority
import com.obreren.mvi.tools.addTo
import com.obreren.mvi.tools.RxClickTools
import com.ry.main.R
import com.ry.main.databinding.FragmentMainHome1Binding
import com.ry.main.ui.dialog.ActivePopup
import com.ry.main.ui.dialog.RechargeImportantVipPopup
import com.ry.main.ui.intent.MainHomeIntent
import com.ry.main.ui.vm.MainHomeViewModel

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MainHomeFragment : MviFragment<FragmentMainHome1Binding, MainHomeViewModel, MainHomeIntent>(
MainHomeViewModel::class.java) {

    /**
     * Assigned only in initView; any read before that throws UninitializedPropertyAccessException,
     * so initMagicIndicator must run after the assignment.
     */
    lateinit var tabList: List<String>

    /**
     * Holds the same two titles as tabWomanList, so tabList has two entries whatever the gender.
     */
    private val tabManList by lazy {
        listOf(asString(R.string.tab_recommend), asString(R.string.tab_city))
    }

    private val tabWomanList by lazy {
        listOf(asString(R.string.tab_recommend), asString(R.string.tab_city))
    }

    /**
     * Re-evaluates the filter icon on every page change: on page 0 it passes the gender test to
     * show, and on any other page it removes the icon.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            if (position == 0) {
                binding.ivFilter.show(MMKVUser.gender.toInt() == Gender.Man.type)
            } else {
                binding.ivFilter.remove()
            }
        }
    }

    /**
     * Lazy, so every createFragment call that maps to this page gets the same instance, built on
     * first access from the context at that moment.
     */
    val recommendFragment by lazy {
        RouterTools.User.getRecommendUserListFragment(context, HomeType.Recommend.no)
    }

    val nearFragment by lazy {
        RouterTools.User.getRecommendUserListFragment(context, HomeType.Near.no)
    }

    override fun initView() {
        //是否展示筛选按钮
        binding.ivFilter.show(MMKVUser.gender.toInt() == Gender.Man.type)
        // Both branches yield two titles, giving the pager and the indicator a count of 2.
        tabList = if (MMKVUser.gender.toInt() == Gender.Man.type) tabManList else tabWomanList
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabList.size
            override fun createFragment(position: Int): Fragment {
                // tabList.size is 2 here, so the else branch runs. Both branches map identically:
                // position 0 gives recommendFragment, 1 gives nearFragment, and any other index
                // falls back to recommendFragment.
                return when(tabList.size) {
                    3 -> {
                        when(position) {
                            0 -> recommendFragment
                            1 -> nearFragment
                            else -> recommendFragment
                        }
                    }
                    else -> {
                        when(position) {
                            0 -> recommendFragment
                            1 -> nearFragment
                            else -> recommendFragment
                        }
                    }
                }
            }
        }
        // Paired with the unregister call in onDestroy.
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        initMagicIndicator()
    }

    override fun initListener() {
        RxClickTools.setOnShakeProofClickListener(binding.ivSearch) {
            RouterTools.User.startSearchUserActivity(context)
        }.addTo(autoDisposable)
        RxClickTools.setOnShakeProofClickListener(binding.ivFilter) {
            // Only the three listed Vip levels may open the filter screen. Any other level,
            // including an unset one, gets the recharge popup instead.
            if (MMKVUser.memberLevel == Vip.NormalVip.type ||
                MMKVUser.memberLevel == Vip.SVip.type ||
                MMKVUser.memberLevel == Vip.SSVip.type) {
                //筛选页面
                RouterTools.Main.startFilterActivity(requireActivity())
            } else {
                RechargeImportantVipPopup(context).showPopupWindow()
            }
        }.addTo(autoDisposable)
    }

    /**
     * The check's result is not returned here; it arrives through intentCallback in onSubscribe.
     */
    override fun lazyLoad() {
        viewModel.checkUpdate()
        //是否收到活动通知信息
        if (MMKVDevice.appConfigV2.activityType.isNotEmpty()) {
            showActiveDialog()
        }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        // With adjust mode off, each title keeps its own padded width instead of being stretched
        // to share the strip equally.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = object: CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                // index runs from 0 to getCount() - 1, so it stays within tabList.
                simplePagerTitleView.text = tabList[index]
                simplePagerTitleView.textSize(16)

                //文字左右padding
                simplePagerTitleView.setPadding(dp2px(16).toInt(), 0, dp2px(16).toInt(), 0)
                simplePagerTitleView.normalColor = asColor(com.obreren.commonres.R.color.text_color_normal)
                simplePagerTitleView.selectedColor = asColor(com.obreren.commonres.R.color.text_color_selected)
                //点击时切换页面
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth (15dp) rather than at the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = dp2px(15)
                indicator.lineHeight = dp2px(2)
                indicator.roundRadius = dp2px(1)
                indicator.yOffset = dp2px(2)
                indicator.setColors(asColor(com.obreren.commonres.R.color.text_color_selected))
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        ViewPager2Helper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun onSubscribe() {
        intentCallback {
            if (it is MainHomeIntent.ShowUpdateDialog) {
                GlobalDialogManager.instance.showDialog(GlobalDialogType.Update, ShowPriority.High, it.newVersion)
            }
        }
        // Being sticky, an event posted before this subscription is still delivered. For example,
        // tabPosition 0 with childTabPosition 1 and two pages selects nearFragment.
        // childTabPosition 2 is ignored, and a null adapter makes the bound 0, so nothing changes.
        SharedFlowBus.observerSticky(FlowBusTag.SwitchMainTab(), lifecycle) {
            // ViewPager2 only holds one child view, so bound the index by the page count
            if (it.tabPosition == 0 && it.childTabPosition < (binding.viewPager.adapter?.itemCount ?: 0)) {
                binding.viewPager.currentItem = it.childTabPosition
            }
        }
    }

    private fun showActiveDialog() {
        // The lambda runs when the popup triggers it and opens the activity screen; the popup
        // receives the same activityType that lazyLoad checked for non-emptiness.
        ActivePopup(requireContext(), MMKVDevice.appConfigV2.activityType) {
            RouterTools.User.startActiveActivity(context)
        }.showPopupWindow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback registered in initView, so page changes no longer reach binding
        // through it.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }
}

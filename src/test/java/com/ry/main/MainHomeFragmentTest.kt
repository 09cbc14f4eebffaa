package com.ry.main

import android.app.Dialog
import android.view.View
import androidx.core.view.isVisible
import com.obreren.common.data.Gender
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.ry.host
import com.ry.main.ui.activity.FilterActivity
import com.ry.main.ui.fragment.MainHomeFragment
import com.ry.settle
import com.ry.signIn
import com.ry.startServer
import com.ry.waitUntil
import com.ry.windowTexts
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class MainHomeFragmentTest {
    private val server = startServer()

    @After
    fun stop() {
        // Resets the sticky tab event so a page switch here does not carry into later tests.
        SharedFlowBus.postSticky(FlowBusTag.SwitchMainTab(), FlowBusTag.SwitchMainTab(0, 0))
        server.stop()
    }

    private fun home(userId: Long): MainHomeFragment {
        server.signIn(userId)
        // Tests wait for the pager adapter before reading pages or titles.
        return host(MainHomeFragment()).also { waitUntil { it.binding.viewPager.adapter != null } }
    }

    @Test
    fun showsBothPagesAndSwitchesOnEvent() {
        val home = home(10001)
        val titles = mutableListOf<String>()
        // Walks the indicator's view tree, collecting page title texts in order.
        fun collect(view: View) {
            if (view is SimplePagerTitleView) titles.add(view.text.toString())
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(home.binding.magicIndicator)
        assertEquals(listOf("推荐", "同城"), titles)
        assertEquals(2, home.binding.viewPager.adapter!!.itemCount)

        // The second value picks the page inside the home tab; 1 is the second page.
        SharedFlowBus.postSticky(FlowBusTag.SwitchMainTab(), FlowBusTag.SwitchMainTab(0, 1))
        waitUntil { home.binding.viewPager.currentItem == 1 }
        // The filter button is hidden on the second page.
        assertFalse(home.binding.ivFilter.isVisible)
    }

    @Test
    fun filterButtonIsForMenAndOpensFilterOnlyForVips() {
        val woman = home(10030)
        assertFalse(woman.binding.ivFilter.isVisible)

        server.user(10002).let { assertEquals(Gender.Man.type, it.gender) }
        val vip = home(10001)
        assertTrue(vip.binding.ivFilter.isVisible)
        vip.binding.ivFilter.performClick()
        assertEquals(FilterActivity::class.java.name,
            shadowOf(vip.requireActivity()).nextStartedActivity.component!!.className)

        // A man who is not a member gets a membership prompt on tap, and no screen is started.
        val noVip = home(server.users.first { it.gender == 1 && it.member == 0 }.userId)
        assertEquals(0L, MMKVUser.memberLevel)
        noVip.binding.ivFilter.performClick()
        waitUntil { windowTexts().contains("开通尊贵会员即可使用筛选") }
        assertNull(shadowOf(noVip.requireActivity()).nextStartedActivity)
    }

    @Test
    fun newerServerVersionShowsTheUpdateDialog() {
        // Version code 1 brings no dialog, while code 3 below does and shows its version name.
        server.version = StubServer.Version(1, "1.0.0", "same", "download/app.apk")
        home(10001)
        waitUntil { server.requests.any { it.startsWith("app/version") } }
        // Lets the version answer arrive and be handled before checking that no dialog opened.
        settle()
        assertNull(ShadowDialog.getLatestDialog())

        server.version = StubServer.Version(3, "1.2.0", "new things", "download/app.apk")
        home(10001)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(windowTexts().any { it.contains("1.2.0") })
    }
}

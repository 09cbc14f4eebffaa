package com.ry.user

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.models
import com.obreren.common.data.MMKVUser
import com.obreren.common.tools.DateTools
import com.ry.host
import com.ry.signIn
import com.ry.startServer
import com.ry.user.databinding.FragmentMineBinding
import com.ry.user.ui.activity.VisitorActivity
import com.ry.user.ui.fragment.MainMineFragment
import com.ry.user.ui.fragment.VisitorListFragment
import com.ry.waitUntil
import imsdk.IMClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineAndVisitorTest {
    private val server = startServer()

    @After
    fun stop() {
        // Visits are delivered as IM messages on conversation 13000; marking them read keeps the
        // count from carrying into the next test.
        IMClient.markRead("13000")
        server.stop()
    }

    private fun mine(userId: Long): FragmentMineBinding {
        val user = server.signIn(userId)
        val fragment = host(MainMineFragment())
        // Waits until the follow count is both saved and drawn, as the count followed by a
        // newline, before the fragment is used.
        waitUntil { MMKVUser.follow == user.follows.size.toLong() && fragment.binding.tvFollow.text.startsWith("${user.follows.size}\n") }
        return fragment.binding
    }

    @Test
    fun showsTheUserAndSignsIn() {
        val user = server.user(10001)
        val mine = mine(10001)
        assertEquals(user.nickname, mine.tvNickname.text.toString())
        assertEquals("10001", mine.tvUserId.text.toString())
        assertEquals("${server.users.count { 10001L in it.follows }}\n粉丝", mine.tvFans.text.toString())
        assertTrue(mine.conVip.isVisible)
        assertEquals("会员有效时间至2027-12-31", mine.tvExpireTime.text.toString())

        mine.btnSignIn.performClick()
        // After one sign-in the label reads one day and the day count and today's time are saved.
        // The sign-in list then fills seven entries with the first selected.
        waitUntil { mine.tvSignDays.text == "已连续签到1天" }
        assertEquals(1L, MMKVUser.sinInDays)
        assertTrue(DateTools.isSameDate(MMKVUser.signTime))
        waitUntil { mine.listSignIn.models?.size == 7 }
        waitUntil { mine.listSignIn.findViewHolderForAdapterPosition(0)?.itemView?.isSelected == true }
    }

    @Test
    fun visitorBadgeCountsUnreadVisits() {
        assertFalse(mine(10001).tvVisitorUnread.isVisible)
        repeat(42) { IMClient.deliver("13000", "visit $it") }
        // 42 unread visits show as the number; adding 108 gives 150, shown as 99+.
        assertEquals("42", mine(10001).tvVisitorUnread.text.toString())
        repeat(108) { IMClient.deliver("13000", "visit $it") }
        val mine = mine(10001)
        assertEquals("99+", mine.tvVisitorUnread.text.toString())

        mine.tvVisitor.performClick()
        // Opening the visitors marks the visit conversation read.
        assertEquals(0, IMClient.unreadCount("13000"))
    }

    @Test
    fun blindOptionFollowsTheStatus() {
        // Each matchmaker status gives its own toast on tap: 0 and 2 try to open a route, and 1
        // says the application is in review.
        for ((status, expected) in listOf(0 to "无法打开：blindApply", 1 to "您已申请红娘，正在审核，请稍后！", 2 to "无法打开：groupManage")) {
            server.user(10001).blindStatus = status
            val mine = mine(10001)
            val label = if (status == 2) "红娘管理" else "申请红娘"
            // Waits until the status is saved and drawn as the option label, which is 红娘管理 only
            // for status 2.
            waitUntil { MMKVUser.blindStatus == status.toLong() && mine.optionBlind.leftTextView.text.toString() == label }
            mine.optionBlind.performClick()
            assertEquals(expected, ShadowToast.getTextOfLatestToast())
        }
    }

    private fun visitorLists(userId: Long): List<VisitorListFragment> {
        server.signIn(userId)
        val activity = Robolectric.buildActivity(VisitorActivity::class.java).setup().get()
        // The visitor screen holds only visitor list fragments; the first is who visited the user.
        return activity.supportFragmentManager.fragments.map { it as VisitorListFragment }
    }

    @Test
    fun listsVisitorsPageByPage() {
        // Taking visits newest first and keeping only those to 10001 gives the expected order of
        // visitors.
        val visitors = server.visits.asReversed().filter { it.second == 10001L }.map { it.first }
        // More than one page of 20 is needed, so loading more has something to fetch.
        assertTrue(visitors.size > 20)
        val whoVisitedMe = visitorLists(10001)[0]
        val recyclerView = whoVisitedMe.requireView().findViewById<RecyclerView>(com.obreren.common.R.id.recyclerView)
        waitUntil { recyclerView.models?.size == 20 }
        whoVisitedMe.requireView().findViewById<PageRefreshLayout>(com.obreren.common.R.id.refreshLayout).autoLoadMore()
        waitUntil { recyclerView.models?.size == visitors.size }
        // Both pages together keep the server's newest-first order.
        assertEquals(visitors, recyclerView.models!!.map { (it as com.ry.user.data.VisitorListRsp).userId })
    }

    @Test
    fun emptyVisitorsTextFollowsVipAndGender() {
        // Removes every visit to a non-member man and a woman so that both lists are empty.
        val man = server.users.first { it.gender == 1 && it.member == 0 }
        val woman = server.users.first { it.gender == 2 }
        server.visits.removeIf { it.second == man.userId || it.second == woman.userId }

        fun emptyText(userId: Long): String {
            val view = visitorLists(userId)[0].requireView()
            fun message(): TextView? = view.findViewById(com.obreren.common.R.id.stateEmptyViewMsg)
            waitUntil { message()?.isShown == true && message()!!.text.isNotEmpty() }
            return message()!!.text.toString()
        }
        // The empty text differs: a non-member man is invited to join, and a woman is told there
        // are no visitors.
        assertEquals("开通会员，查看谁看过你", emptyText(man.userId))
        assertEquals("暂无访客", emptyText(woman.userId))
    }
}

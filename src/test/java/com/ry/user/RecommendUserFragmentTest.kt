/*
 * Robolectric tests of the recommended-user list fragment for each home tab, each run against a
 * server from startServer. Each test signs a user in on that server and hosts the fragment the
 * router makes for a HomeType number. It then polls with waitUntil until the rows, the server's
 * recorded requests or follows, or a view reach the expected state. Rows are read back from the
 * RecyclerView's adapter models. Some tests set persisted flags or post sticky filter events, and
 * expected rows are computed from the server's own user list.
 */
package com.ry.user

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.models
import com.obreren.common.arouter.RouterTools
import com.obreren.common.data.HomeType
import com.obreren.common.data.MMKVDevice
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.obreren.common.R as CommonR
import com.ry.host
import com.ry.settle
import com.ry.signIn
import com.ry.startServer
import com.ry.user.data.UserRsp
import com.ry.user.databinding.ItemRecommendUserBinding
import com.ry.user.ui.fragment.RecommendUserFragment
import com.ry.waitUntil
import com.ry.windowTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class RecommendUserFragmentTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /**
     * The router is given null and the tab's number; if it returns any other fragment type, the
     * cast throws ClassCastException.
     */
    private fun list(type: HomeType): RecommendUserFragment =
        host(RouterTools.User.getRecommendUserListFragment(null, type.no) as RecommendUserFragment)

    private val RecommendUserFragment.recyclerView: RecyclerView
        get() = view!!.findViewById(com.ry.user.R.id.recyclerView)

    /**
     * Gives an empty list when the adapter has no models; a model that is not a UserRsp fails the
     * cast.
     */
    private val RecommendUserFragment.rows: List<UserRsp>
        get() = recyclerView.models.orEmpty().map { it as UserRsp }

    @Test
    fun showsPageOneAndLoadMoreAppendsPageTwo() {
        server.signIn(10001)
        val fragment = list(HomeType.Recommend)
        // Page one holds 30 rows and load-more adds 6, so the final 36 must equal the server's
        // gender-2 users in the same order.
        waitUntil { fragment.rows.size == 30 }
        assertTrue(fragment.rows.all { server.user(it.userId).gender == 2 })
        fragment.view!!.findViewById<PageRefreshLayout>(CommonR.id.refreshLayout).autoLoadMore()
        waitUntil { fragment.rows.size == 36 }
        // Comparing ordered ids checks that page two comes after page one, with no row dropped or
        // repeated.
        assertEquals(server.users.filter { it.gender == 2 }.map { it.userId }, fragment.rows.map { it.userId })
    }

    @Test
    fun eachTabSendsItsOwnRequest() {
        server.signIn(10001)
        // The Near tab takes its city from this app config; its request body must then carry city
        // 成都 with ageBegin 18 and ageEnd 100.
        MMKVDevice.appConfigV2 = MMKVDevice.AppConfigV2(cityByIp = "成都")
        val near = list(HomeType.Near)
        waitUntil { near.rows.isNotEmpty() }
        assertTrue(near.rows.all { it.city == "成都" })
        assertTrue(server.requests.last().contains("\"ageBegin\":18,\"ageEnd\":100,\"city\":\"成都\""))

        list(HomeType.Follow)
        // Follow and Fans both post to user/followList, Follow with type 1 and Fans with type 2;
        // only the start of the last recorded request is matched.
        waitUntil { server.requests.last().startsWith("user/followList {\"priority\":1,\"type\":1,") }
        list(HomeType.Fans)
        waitUntil { server.requests.last().startsWith("user/followList {\"priority\":1,\"type\":2,") }
    }

    @Test
    fun filterEventReloadsOnlyWhileRefreshFilterIsSet() {
        server.signIn(10001)
        val fragment = list(HomeType.Recommend)
        waitUntil { fragment.rows.size == 30 }

        // With refreshFilter false, the filter event must not reload the list, so it keeps its
        // first 30 rows.
        MMKVUser.refreshFilter = false
        SharedFlowBus.postSticky(FlowBusTag.FilterSearchUser(), FlowBusTag.FilterSearchUser(30, 40, "上海", -1, "", false))
        waitUntil { true }
        assertEquals(30, fragment.rows.size)

        MMKVUser.refreshFilter = true
        // The expected rows repeat the event's filters on the server data: gender 2, city 广州, age
        // 20 to 50 with both ends included.
        val filtered = server.users.filter { it.gender == 2 && it.city == "广州" && it.age in 20..50 }
        SharedFlowBus.postSticky(FlowBusTag.FilterSearchUser(), FlowBusTag.FilterSearchUser(20, 50, "广州", -1, "", false))
        waitUntil { fragment.rows.map { it.userId } == filtered.map { it.userId } }
    }

    @Test
    fun emptyAndErrorStates() {
        server.signIn(10001)
        // The filter event is posted before the fragment is created, and the test expects the new
        // fragment to apply it; no user has the city nowhere, so the empty view shows.
        MMKVUser.refreshFilter = true
        SharedFlowBus.postSticky(FlowBusTag.FilterSearchUser(), FlowBusTag.FilterSearchUser(18, 100, "nowhere", -1, "", false))
        val empty = list(HomeType.Recommend)
        waitUntil { empty.view!!.findViewById<View>(CommonR.id.stateEmptyViewMsg)?.isShown == true }
        // This is reset before the next fragment is created, so the Good tab loads unfiltered.
        MMKVUser.refreshFilter = false

        // With the server stopped, the Good tab's request fails; the error view uses the same
        // stateEmptyViewMsg id, so the test waits for it to show non-empty text.
        server.stop()
        val failed = list(HomeType.Good)
        waitUntil {
            failed.view!!.findViewById<android.widget.TextView>(CommonR.id.stateEmptyViewMsg)?.let { it.isShown && it.text.isNotEmpty() } == true
        }
    }

    @Test
    fun followSwapsTheCardIcon() {
        server.signIn(10001)
        val fragment = list(HomeType.Recommend)
        waitUntil { fragment.rows.size == 30 }
        val recyclerView = fragment.recyclerView
        // the list shrinks before an answer comes: its stale position is passed over
        val stale = fragment.rows.indexOfLast { it.relation == 0 }
        val staleUser = fragment.rows[stale].userId
        fragment.viewModel.follow(staleUser, stale)
        recyclerView.models = fragment.rows.take(stale)
        waitUntil { staleUser in server.user(10001).follows }
        settle()

        // The rows are read again after the shrink, so this search runs on the shortened list.
        val position = fragment.rows.indexOfFirst { it.relation == 0 }
        val target = fragment.rows[position].userId
        // Scrolling and waiting makes sure a view holder is bound at that position before its
        // itemView is bound to the row binding.
        recyclerView.scrollToPosition(position)
        waitUntil { recyclerView.findViewHolderForAdapterPosition(position) != null }
        val row = ItemRecommendUserBinding.bind(recyclerView.findViewHolderForAdapterPosition(position)!!.itemView)
        // Clicking the chat card on an unfollowed row follows that user; the icon is checked
        // through Robolectric's record of the drawable's resource id.
        row.cardChat.performClick()
        waitUntil { target in server.user(10001).follows }
        waitUntil {
            row.ivCardChat.drawable?.let { shadowOf(it).createdFromResId } == com.obreren.commonres.R.drawable.icon_chat
        }
    }

    @Test
    fun reboundRowShowsOnlyItsOwnTag() {
        server.signIn(10001)
        val fragment = list(HomeType.Recommend)
        waitUntil { fragment.rows.size == 30 }
        // The binding is looked up again on each call because replacing the models calls
        // notifyDataSetChanged, which may bind position 0 to another holder.
        fun row() = ItemRecommendUserBinding.bind(fragment.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)
        // Only avatarTag changes between swaps: 3 shows ivAvatarTag and 1 shows ivLabel, and each
        // rebind must hide the view the previous binding showed.
        fragment.recyclerView.models = listOf(fragment.rows[0].copy(avatarTag = 3))
        waitUntil { row().ivAvatarTag.isVisible }
        fragment.recyclerView.models = listOf(fragment.rows[0].copy(avatarTag = 1))
        waitUntil { row().ivLabel.isVisible }
        assertFalse(row().ivAvatarTag.isVisible)
        fragment.recyclerView.models = listOf(fragment.rows[0].copy(avatarTag = 3))
        waitUntil { row().ivAvatarTag.isVisible }
        assertFalse(row().ivLabel.isVisible)
    }

    @Test
    fun accostFailuresShowTheirReminders() {
        val me = server.signIn(10002)
        val fragment = list(HomeType.Recommend)
        waitUntil { fragment.rows.isNotEmpty() }

        // This sets the signed-in user's auth states, gold and recharge flag on the server's
        // object before each accost call.
        fun accost(avatar: Int, name: Int, gold: Int, recharged: Boolean) {
            me.realAvatarAuthState = avatar
            me.realNameAuthState = name
            me.gold = gold
            me.recharged = recharged
            fragment.viewModel.accost(fragment.rows[0].userId, 0)
        }
        // Avatar auth 0 expects the real-avatar reminder and name auth 0 the real-name reminder.
        // Zero gold after a past recharge expects the recharge dialog, and zero gold without one
        // expects first_recharge.
        accost(avatar = 0, name = 1, gold = 100, recharged = true)
        waitUntil { windowTexts().contains(fragment.getString(com.obreren.commonres.R.string.dialog_message_auth_real_avatar_remind)) }
        accost(avatar = 1, name = 0, gold = 100, recharged = true)
        waitUntil { windowTexts().contains(fragment.getString(com.obreren.commonres.R.string.dialog_message_auth_real_name_remind)) }
        accost(avatar = 1, name = 1, gold = 0, recharged = true)
        waitUntil { fragment.childFragmentManager.findFragmentByTag("recharge") != null }
        accost(avatar = 1, name = 1, gold = 0, recharged = false)
        waitUntil { fragment.childFragmentManager.findFragmentByTag("first_recharge") != null }
    }
}

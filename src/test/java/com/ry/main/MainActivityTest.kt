/*
 * Starts the main screen for a signed-in user and checks that it opens on the home tab with a
 * filled list. A sticky tab-switch event then brings up the mine tab showing the user's nickname.
 */
package com.ry.main

import androidx.recyclerview.widget.RecyclerView
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.ry.main.ui.activity.MainActivity
import com.ry.main.ui.fragment.MainHomeFragment
import com.ry.signIn
import com.ry.startServer
import com.ry.user.ui.fragment.MainMineFragment
import com.ry.waitUntil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = startServer()

    @After
    fun stop() {
        // The tab switch is posted sticky, so it is reset to the first tab to keep it from
        // reaching the next test's screens.
        SharedFlowBus.postSticky(FlowBusTag.SwitchMainTab(), FlowBusTag.SwitchMainTab(0, 0))
        server.stop()
    }

    @Test
    fun startsOnTheHomeListAndSwitchesToMine() {
        val user = server.signIn(10001)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager.fragments
        val home = fragments.filterIsInstance<MainHomeFragment>().single()
        val mine = fragments.filterIsInstance<MainMineFragment>().single()
        waitUntil {
            (home.view?.findViewById<RecyclerView>(com.obreren.common.R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        assertFalse(mine.isVisible)

        // The first value picks the main tab; 1 is the mine tab here.
        SharedFlowBus.postSticky(FlowBusTag.SwitchMainTab(), FlowBusTag.SwitchMainTab(1, 0))
        waitUntil { mine.isVisible && mine.binding.tvNickname.text == user.nickname }
    }
}

/*
 * Hosts a home tab and a mine tab in one container and switches between them by showing and
 * hiding, not replacing. On first creation it adds both fragments under the tags tab0 and tab1 and
 * passes the launch intent's two remind flags to the mine tab. After recreation it finds the
 * fragments again by those tags. Tab changes come both from the bottom navigation and from a
 * sticky SwitchMainTab event on the shared flow bus.
 */
package com.ry.main.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.ry.main.R
import com.ry.main.ui.fragment.MainHomeFragment
import com.ry.user.ui.fragment.MainMineFragment

/**
 * The home tab and the mine tab. Only the shown tab is resumed, so each tab loads when first shown.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var tabs: List<Fragment>
    private lateinit var navigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigation = findViewById(R.id.navigation)
        tabs = if (savedInstanceState == null) {
            val mine = MainMineFragment().apply {
                arguments = bundleOf(
                    "activityRemind" to intent.getBooleanExtra("activityRemind", false),
                    "taskRemind" to intent.getBooleanExtra("taskRemind", false)
                )
            }
            listOf(MainHomeFragment(), mine).also { fragments ->
                val transaction = supportFragmentManager.beginTransaction()
                fragments.forEachIndexed { index, fragment -> transaction.add(R.id.tabContainer, fragment, "tab$index") }
                // commitNow puts both fragments in the manager at once, before select below builds
                // its show/hide transaction over them.
                transaction.commitNow()
            }
        } else {
            // Relies on the manager having restored both fragments under these tags; the !! fails
            // if either is absent.
            listOf(0, 1).map { supportFragmentManager.findFragmentByTag("tab$it")!! }
        }
        navigation.setOnItemSelectedListener { item ->
            select(if (item.itemId == R.id.tabMine) 1 else 0)
            true
        }
        // Shows home on every creation, including after recreation.
        select(0)
        SharedFlowBus.observerSticky(FlowBusTag.SwitchMainTab(), lifecycle) {
            // Setting selectedItemId fires the listener above, so a bus event takes the same
            // select path as a tap. Any tabPosition other than 1 means home.
            navigation.selectedItemId = if (it.tabPosition == 1) R.id.tabMine else R.id.tabHome
        }
    }

    /**
     * Builds one transaction over both tabs: position 1 shows mine, and any other value shows
     * home. The hidden tab is capped at STARTED, so switching to mine pauses home without stopping
     * it.
     */
    private fun select(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { index, fragment ->
            if (index == position) {
                transaction.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            }
        }
        transaction.commit()
    }
}

/*
 * Exercises the search filters two ways. On the filter screen, confirm saves the choices and makes
 * the recommend list reload with them in its request body. In the filter popup, confirm hands the
 * picked values to a callback and reset restores the defaults. Wheels in popups are driven through
 * helpers that wait for the popup to open and to close.
 */
package com.ry.main

import android.widget.NumberPicker
import android.widget.TextView
import com.obreren.common.arouter.RouterTools
import com.obreren.common.data.HomeType
import com.obreren.common.data.MMKVDevice
import com.obreren.common.data.MMKVUser
import com.ry.host
import com.ry.main.ui.activity.FilterActivity
import com.ry.main.ui.dialog.FilterSearchUserPopup
import com.ry.settle
import com.ry.signIn
import com.ry.startServer
import com.ry.turnTo
import com.ry.waitUntil
import com.ry.windowViews
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /** The wheels on screen, the newest popup's last. */
    private fun wheels() = windowViews().filterIsInstance<NumberPicker>()

    /**
     * Sets the wheel's value directly and confirms. The confirm button is found by id, and the
     * last one found belongs to the newest popup.
     */
    private fun pickOnWheel(position: Int) {
        waitUntil { wheels().isNotEmpty() }
        wheels().last().value = position
        windowViews().filterIsInstance<TextView>().last { it.id == com.obreren.common.R.id.tvConfirm }.performClick()
        waitUntil { wheels().isEmpty() }
    }

    private fun pickCity(province: Int, city: Int) {
        waitUntil { wheels().size == 2 }
        // The province wheel is turned with its listener firing, so the city wheel is refilled for
        // that province before the city is set.
        wheels()[0].turnTo(province)
        wheels()[1].value = city
        windowViews().filterIsInstance<TextView>().last { it.text == "确定" }.performClick()
        waitUntil { wheels().isEmpty() }
    }

    @Test
    fun confirmedFiltersReloadTheList() {
        server.signIn(10001)
        // The IP city is what the hometown option starts with.
        MMKVDevice.appConfigV2 = MMKVDevice.AppConfigV2(cityByIp = "西安")
        host(RouterTools.User.getRecommendUserListFragment(null, HomeType.Recommend.no))
        // Waiting for the first recommend request lets the later check find a new request made
        // after the filters are confirmed.
        waitUntil { server.requests.any { it.startsWith("user/recommend") } }

        val filter = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        assertEquals("西安", filter.binding.optionHometown.rightTextView.text)
        filter.binding.rangeSeekBar.setProgress(25f, 40f)
        // The label carries both ends of the range set on the bar.
        assertEquals("年龄（25-40岁）", filter.binding.tvAgeRange.text.toString())
        filter.binding.optionEducation.performClick()
        pickOnWheel(3)
        assertEquals("本科", filter.binding.optionEducation.rightTextView.text)
        filter.binding.optionEmotionalState.performClick()
        // Wheel index 1 is sent as emotional state 0, and in the popup index 2 arrives as 1, so
        // the value is one below the position.
        pickOnWheel(1)
        filter.binding.optionHometown.performClick()
        pickCity(3, 0)
        assertEquals("广州", filter.binding.optionHometown.rightTextView.text)
        filter.binding.btnConfirm.performClick()

        // Confirm marks the filter for refresh and closes the screen before any reload is seen.
        assertTrue(MMKVUser.refreshFilter)
        assertTrue(filter.isFinishing)
        waitUntil {
            server.requests.last().contains("\"ageBegin\":25,\"ageEnd\":40,\"city\":\"广州\",\"emotionalState\":0,\"education\":\"本科\"")
        }

        // the first entry, "不限", sends no education filter
        val again = Robolectric.buildActivity(FilterActivity::class.java).setup().get()
        again.binding.optionEducation.performClick()
        pickOnWheel(0)
        again.binding.btnConfirm.performClick()
        waitUntil { server.requests.last().contains("\"education\":\"\"") }
    }

    @Test
    fun popupHandsPickedValuesToItsCallbackAndResetRestoresDefaults() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<List<Any>>()
        // The callback gets the age range, hometown, emotional state, education and the online
        // checkbox, in that order.
        val popup = FilterSearchUserPopup(activity, 1) { ageMin, ageMax, hometown, emotionalState, education, isOnLine ->
            picked.add(listOf(ageMin, ageMax, hometown, emotionalState, education, isOnLine))
        }
        // Sort options are shown so that reset can be checked to put the sort back to distance.
        popup.showSort(true)
        popup.showPopupWindow()
        waitUntil { popup.isShowing }

        popup.rangeSeekBar.setProgress(30f, 45f)
        popup.optionEducation.performClick()
        pickOnWheel(4)
        popup.optionEmotionalState.performClick()
        pickOnWheel(2)
        popup.findViewById<android.view.View>(R.id.optionHometown).performClick()
        pickCity(4, 0)
        popup.checkboxGood.isChecked = true
        popup.findViewById<TextView>(R.id.btnConfirm).performClick()
        // Education index 4 reads 硕士, city (4, 0) is 成都, and emotional index 2 arrives as 1.
        assertEquals(listOf(30, 45, "成都", 1, "硕士", true), picked.last())

        // reset, then "不限" as the hometown: no filter at all
        popup.showPopupWindow()
        popup.findViewById<android.widget.RadioGroup>(R.id.rgSort).check(R.id.rbSortOnline)
        popup.findViewById<TextView>(R.id.btnReset).performClick()
        assertEquals(R.id.rbSortDistance, popup.findViewById<android.widget.RadioGroup>(R.id.rgSort).checkedRadioButtonId)
        assertEquals("不限", popup.optionEducation.rightTextView.text)
        settle(600) // one click per half second gets through
        popup.findViewById<android.view.View>(R.id.optionHometown).performClick()
        pickCity(0, 0)
        assertEquals("不限", popup.findViewById<com.obreren.common.widget.OptionView>(R.id.optionHometown).rightTextView.text)
        popup.findViewById<TextView>(R.id.btnConfirm).performClick()
        // Reset and the 不限 entries give ages 18 to 60, empty strings for hometown and education,
        // -1 for emotional state and the online box unchecked.
        assertEquals(listOf(18, 60, "", -1, "", false), picked.last())
    }
}

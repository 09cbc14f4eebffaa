package com.ry

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.entity.UserBasic
import com.obreren.common.http.HttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.time.Duration

/** Starts the server stand-in and points the app at it. */
fun startServer(): StubServer = StubServer().start().also { HttpClient.baseUrl = it.baseUrl }

/** Signs in as one of the stand-in's users, as a login would. */
fun StubServer.signIn(userId: Long): StubServer.User = user(userId).also {
    MMKVUser.loginSuccess(UserBasic(token = it.token, imSign = "sign", userId = it.userId, gender = it.gender.toLong(), member = it.member.toLong()))
}

/** Runs the main looper, letting time pass, until [condition] holds. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(10)
    }
}

/** Runs the main looper for [ms] of real time, so that answers on the way arrive. */
fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** Shows [fragment] in a plain screen, as a tab holds it. */
fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** Every view shown in a window (screens, dialogs and popups), windows in the order they opened. */
fun windowViews(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    val views = mutableListOf<View>()
    fun collect(view: View) {
        if (view.isShown) views.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    roots.filterIsInstance<View>().forEach(::collect)
    return views
}

fun windowTexts(): List<String> = windowViews().filterIsInstance<TextView>().map { it.text.toString() }

/** Turns a wheel as a finger would, so that its listener hears of it. */
fun NumberPicker.turnTo(value: Int) {
    NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, value, true)
}

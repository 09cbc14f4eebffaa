package com.ry

import android.os.Looper
import android.view.View
import android.view.ViewGroup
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

/** Shows [fragment] in a plain screen, as a tab holds it. */
fun <F : Fragment> host(fragment: F): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return fragment
}

/** Every text shown in a window (screens, dialogs and popups). */
fun windowTexts(): List<String> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
    val texts = mutableListOf<String>()
    fun collect(view: View) {
        if (view is TextView && view.isShown) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    views.filterIsInstance<View>().forEach(::collect)
    return texts
}

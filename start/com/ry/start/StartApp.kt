/*
 * The start, as README says: the server stand-in, then the Application and the main activity under
 * Robolectric (the host here) as a user opens the app, signed in as the stand-in's first user. It
 * writes target/start-screen.png and prints the screen's visible text. An example, not a test.
 */
package com.ry.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.entity.UserBasic
import com.obreren.common.http.HttpClient
import com.ry.main.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = StubServer().start()
        HttpClient.baseUrl = server.baseUrl
        val user = server.user(10001)
        MMKVUser.loginSuccess(UserBasic(token = user.token, imSign = "sign", userId = user.userId, gender = user.gender.toLong()))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }

        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${png.absolutePath}")
        println(visibleTexts(screen).joinToString("\n"))
        server.stop()
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

package com.ry.user

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.obreren.common.arouter.RouterTools
import com.obreren.common.data.AuthState
import com.obreren.common.data.MMKVUser
import com.ry.main.ui.activity.MainActivity
import com.ry.signIn
import com.ry.startServer
import com.ry.user.databinding.ActivityUserDetailBinding
import com.ry.user.ui.activity.MyAuthActivity
import com.ry.waitUntil
import com.ry.windowTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAuthActivityTest {
    private val server = startServer()

    @After
    fun stop() = server.stop()

    /**
     * Writes the states on the server user before signing in. It then waits until the mobile state
     * is saved, the WeChat status has been asked for and the mobile row is drawn.
     */
    private fun auth(userId: Long, mobile: Int, avatar: Int, name: Int, wechat: Int = 0): MyAuthActivity {
        server.user(userId).apply {
            mobileAuthState = mobile
            realAvatarAuthState = avatar
            realNameAuthState = name
            wechatState = wechat
        }
        server.signIn(userId)
        val activity = Robolectric.buildActivity(MyAuthActivity::class.java).setup().get()
        waitUntil { MMKVUser.mobileAuthState == mobile.toLong() && server.requests.any { it.startsWith("user/wechatStatus") } }
        waitUntil { activity.binding.btnMobileAuth.isVisible || activity.binding.ivMobileAuthState.isVisible }
        return activity
    }

    @Test
    fun drawsEachRowByItsState() {
        val woman = server.users.first { it.gender == 2 }.userId
        val activity = auth(woman, AuthState.None.state.toInt(), AuthState.Success.state.toInt(),
            AuthState.Failed.state.toInt(), AuthState.Success.state.toInt())
        activity.binding.run {
            waitUntil { btnRealWechatAuth.isVisible }
            // Compares window positions to prove the first row sits below the action bar, not
            // behind it.
            val bar = IntArray(2).also { activity.findViewById<View>(androidx.appcompat.R.id.action_bar).getLocationInWindow(it) }
            val row = IntArray(2).also { (btnMobileAuth.parent as View).getLocationInWindow(it) }
            assertTrue("the mobile row is under the action bar", row[1] >= bar[1] + activity.supportActionBar!!.height)
            // A state of none shows the button, success shows the state image instead, and failure
            // shows a failed label on the button.
            assertEquals("去认证", btnMobileAuth.text.toString())
            assertFalse(ivMobileAuthState.isVisible)
            assertTrue(ivRealAvatarAuthState.isVisible)
            assertFalse(btnRealAvatarAuth.isVisible)
            assertEquals("认证失败", btnRealNameAuth.text.toString())
            assertEquals("已认证", btnRealWechatAuth.text.toString())
            // The WeChat row shows for a woman and names her id.
            assertTrue(linWechat.isVisible)
            assertEquals("您的id为：$woman。", tvWxTitle.text.toString())

            tvCopy.performClick()
            // Copy puts wx followed by the user id on the clipboard.
            assertEquals("wx$woman", (activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager).text)
            btnMobileAuth.performClick()
            val page = shadowOf(activity).nextStartedActivity
            // The mobile button opens the web route with the mobile auth page as its url.
            assertEquals(RouterTools.ROUTE + "web", page.action)
            assertTrue(page.getStringExtra("url")!!.endsWith("h5/auth/mobile"))
        }
    }

    @Test
    fun backRules() {
        val woman = server.users.first { it.gender == 2 }.userId
        // With real-name still in review, back brings up a dialog and the screen stays open.
        val missing = auth(woman, 1, 1, AuthState.Review.state.toInt())
        missing.onBackPressedDispatcher.onBackPressed()
        waitUntil { windowTexts().contains("请先完成手机、真人头像和实名认证") }
        assertFalse(missing.isFinishing)

        val done = auth(woman, 1, 1, 1)
        done.onBackPressedDispatcher.onBackPressed()
        // With the three states at 1, back starts the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)

        val man = auth(10001, 0, 0, 0)
        // A man has no WeChat row, and back just finishes the screen.
        assertFalse(man.binding.linWechat.isVisible)
        man.onBackPressedDispatcher.onBackPressed()
        assertTrue(man.isFinishing)
    }

    @Test
    fun userDetailBindingInflatesEveryView() {
        // Inflating checks that the layout's nested empty view and the other views bind.
        val binding = ActivityUserDetailBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        assertNotNull(binding.emptyView.stateEmptyViewMsg)
        assertNotNull(binding.svgaImageView)
        assertNotNull(binding.floatLayoutBasic)
    }
}

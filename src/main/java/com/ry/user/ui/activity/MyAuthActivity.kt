/*
 * Shows the user's verification status for mobile, real avatar, real name and a wechat entry, and
 * sends each unverified item to the page that handles it. Each time the screen resumes, the view
 * model queries both the auth states and the wechat state. The results return through
 * intentCallback. ShowAuthState saves the three auth states into MMKVUser and restyles their rows,
 * and ShowWechatState does the same for the wechat row. Gender in MMKVUser decides whether the
 * wechat sections show. It also decides how back is handled, using the saved states.
 */
package com.ry.user.ui.activity

import android.graphics.Color
import android.text.ClipboardManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.activity.OnBackPressedCallback
import com.obreren.common.arouter.RouterTools
import com.obreren.common.arouter.WebRouter
import com.obreren.common.base.MviActivity
import com.obreren.common.data.AuthState
import com.obreren.common.data.Gender
import com.obreren.common.data.MMKVUser
import com.obreren.common.extend.hide
import com.obreren.common.extend.remove
import com.obreren.common.extend.show
import com.obreren.mvi.tools.RxClickTools
import com.ry.user.R
import com.ry.user.data.WechatStatusRsp
import com.ry.user.databinding.ActivityMyAuthBinding
import com.ry.user.ui.dialog.AuthRemindPopup
import com.ry.user.ui.intent.MyAuthIntent
import com.ry.user.ui.vm.MyAuthViewModel

/**
 * Layout sections shown only for women are decided twice: linWechat once in initView, and conWx
 * each time auth state arrives through showWxCode.
 */
class MyAuthActivity : MviActivity<ActivityMyAuthBinding, MyAuthViewModel, MyAuthIntent>(
    MyAuthViewModel::class.java,
    R.string.mine_my_auth
) {
    /**
     * Holds the last wechat response so the wechat button can pass it on. It stays null until the
     * first ShowWechatState arrives, so a click before that passes null.
     */
    private var wechatStatusRsp: WechatStatusRsp? = null
    /**
     * Text that the copy button puts on the clipboard. The first ShowAuthState replaces it with
     * the server's wechat value, so a copy made before that response copies this starting value.
     */
    private var wxCode: String = "g04530412"

    /**
     * Intents from MyAuthViewModel arrive here. Each branch only changes views and local or
     * persisted state, and sends no further requests.
     */
    override fun onSubscribe() {
        intentCallback {
            when (it) {
                is MyAuthIntent.ShowAuthState -> {
                    // These states are written to MMKVUser before any view work. The back handler
                    // reads them from there, not from the response.
                    MMKVUser.realAvatarAuthState = it.authStateRsp.realAvatarAuthState
                    MMKVUser.realNameAuthState = it.authStateRsp.realNameAuthState
                    MMKVUser.mobileAuthState = it.authStateRsp.mobileAuthState

                    wxCode = it.authStateRsp.wechat
                    // Called on every auth response, so the id label and the conWx visibility
                    // follow the current gender each time.
                    showWxCode()

                    // The mobile, real-avatar and real-name blocks share one pattern. None shows a
                    // primary "go auth" button, Failed shows a failed-style button, and Success or
                    // Review hide the button and show an icon. A state that matches no case leaves
                    // the row as it was.
                    when (it.authStateRsp.mobileAuthState) {
                        AuthState.None.state -> {
                            binding.ivMobileAuthState.remove()
                            binding.btnMobileAuth.setBackgroundResource(com.obreren.commonres.R.drawable.bg_btn_primary)
                            binding.btnMobileAuth.setTextColor(resources.getColor(com.obreren.commonres.R.color.button_primary_text_color))
                            binding.btnMobileAuth.text = (getString(com.obreren.commonres.R.string.go_auth))
                            binding.btnMobileAuth.show()
                        }
                        AuthState.Success.state -> {
                            binding.ivMobileAuthState.show()
                            binding.ivMobileAuthState.setImageResource(R.drawable.icon_user_auth_success)
                            binding.btnMobileAuth.remove()
                        }
                        // Unlike None, this branch sets no text color, so the button keeps
                        // whatever color it had before.
                        AuthState.Failed.state -> {
                            binding.ivMobileAuthState.remove()
                            binding.btnMobileAuth.setBackgroundResource(R.drawable.selector_my_auth_failed)
                            binding.btnMobileAuth.text = (getString(R.string.auth_failed))
                            binding.btnMobileAuth.show()
                        }
                        AuthState.Review.state -> {
                            binding.ivMobileAuthState.show()
                            binding.ivMobileAuthState.setImageResource(R.drawable.icon_user_auth_review)
                            binding.btnMobileAuth.remove()
                        }
                    }

                    when (it.authStateRsp.realAvatarAuthState) {
                        AuthState.None.state -> {
                            binding.ivRealAvatarAuthState.remove()
                            binding.btnRealAvatarAuth.setBackgroundResource(com.obreren.commonres.R.drawable.bg_btn_primary)
                            binding.btnRealAvatarAuth.setTextColor(resources.getColor(com.obreren.commonres.R.color.button_primary_text_color))
                            binding.btnRealAvatarAuth.text = (getString(com.obreren.commonres.R.string.go_auth))
                            binding.btnRealAvatarAuth.show()
                        }
                        AuthState.Success.state -> {
                            binding.ivRealAvatarAuthState.show()
                            binding.ivRealAvatarAuthState.setImageResource(R.drawable.icon_user_auth_success)
                            binding.btnRealAvatarAuth.remove()
                        }
                        AuthState.Failed.state -> {
                            binding.ivRealAvatarAuthState.remove()
                            binding.btnRealAvatarAuth.setBackgroundResource(R.drawable.selector_my_auth_failed)
                            binding.btnRealAvatarAuth.text = (getString(R.string.auth_failed))
                            binding.btnRealAvatarAuth.show()
                        }
                        AuthState.Review.state -> {
                            binding.ivRealAvatarAuthState.show()
                            binding.ivRealAvatarAuthState.setImageResource(R.drawable.icon_user_auth_review)
                            binding.btnRealAvatarAuth.remove()
                        }
                    }

                    when (it.authStateRsp.realNameAuthState) {
                        AuthState.None.state -> {
                            binding.ivRealNameAuthState.remove()
                            binding.btnRealNameAuth.setBackgroundResource(com.obreren.commonres.R.drawable.bg_btn_primary)
                            binding.btnRealNameAuth.setTextColor(resources.getColor(com.obreren.commonres.R.color.button_primary_text_color))
                            binding.btnRealNameAuth.text = (getString(com.obreren.commonres.R.string.go_auth))
                            binding.btnRealNameAuth.show()
                        }
                        AuthState.Success.state -> {
                            binding.ivRealNameAuthState.show()
                            binding.ivRealNameAuthState.setImageResource(R.drawable.icon_user_auth_success)
                            binding.btnRealNameAuth.remove()
                        }
                        AuthState.Failed.state -> {
                            binding.ivRealNameAuthState.remove()
                            binding.btnRealNameAuth.setBackgroundResource(R.drawable.selector_my_auth_failed)
                            binding.btnRealNameAuth.text = (getString(R.string.auth_failed))
                            binding.btnRealNameAuth.show()
                        }
                        AuthState.Review.state -> {
                            binding.ivRealNameAuthState.show()
                            binding.ivRealNameAuthState.setImageResource(R.drawable.icon_user_auth_review)
                            binding.btnRealNameAuth.remove()
                        }
                    }

                }
                is MyAuthIntent.ShowWechatState -> {
                    // Saved before the views change, so a click right after this response passes
                    // the current data to the add-wechat screen.
                    wechatStatusRsp = it.wechatStateRsp

                    when (it.wechatStateRsp.state) {
                        AuthState.None.state -> {
                            binding.ivRealWechatAuthState.remove()
                            binding.btnRealWechatAuth.setBackgroundResource(com.obreren.commonres.R.drawable.bg_btn_primary)
                            binding.btnRealWechatAuth.setTextColor(resources.getColor(com.obreren.commonres.R.color.button_primary_text_color))
                            binding.btnRealWechatAuth.text = (getString(com.obreren.commonres.R.string.go_auth))
                            binding.btnRealWechatAuth.show()
                        }
                        // Unlike the other rows, Success keeps the button visible with success
                        // styling. The user can still open the add-wechat screen after approval.
                        AuthState.Success.state -> {
                            binding.ivRealWechatAuthState.remove()
                            binding.btnRealWechatAuth.setBackgroundResource(R.drawable.selector_my_auth_success)
                            binding.btnRealWechatAuth.text = (getString(R.string.auth_success))
                            binding.btnRealWechatAuth.show()
                        }
                        AuthState.Failed.state -> {
                            binding.ivRealWechatAuthState.remove()
                            binding.btnRealWechatAuth.setBackgroundResource(R.drawable.selector_my_auth_failed)
                            binding.btnRealWechatAuth.text = (getString(R.string.auth_failed))
                            binding.btnRealWechatAuth.show()
                        }
                        // Review is the only wechat state that hides the button, so no edit is
                        // possible while a review is pending.
                        AuthState.Review.state -> {
                            binding.ivRealWechatAuthState.show()
                            binding.ivRealWechatAuthState.setImageResource(R.drawable.icon_user_auth_review)
                            binding.btnRealWechatAuth.remove()
                        }
                    }

                }
            }
        }
    }

    /**
     * Runs once at setup. Since gender is read only here, a later gender change does not update
     * linWechat until the activity is recreated.
     */
    override fun initView() {
        if (MMKVUser.gender.toInt() == Gender.Woman.type) {
            binding.linWechat.show()
        } else {
            binding.linWechat.remove()
        }
    }

    /**
     * Builds a label that contains the user id and colors only the id. The label and the coloring
     * happen only for women; other users get conWx hidden and tvWxTitle is left unchanged.
     */
    private fun showWxCode() {
        if (MMKVUser.gender.toInt() == Gender.Woman.type) {
            binding.conWx.show()

            val text = "您的id为：${MMKVUser.userId}。"
            val highlight = MMKVUser.userId.toString()

            val spanText = SpannableStringBuilder(text).apply {
                // indexOf returns the first match. The id comes right after the fixed label text,
                // so the label's characters come before it. With userId 12345, start is the label
                // length and the span covers those 5 digits. If no match is found, start is -1 and
                // the text is left uncolored.
                val start = text.indexOf(highlight)
                if (start != -1) {
                    // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's start is not
                    // colored, but text inserted right after its end would be. The builder is
                    // assigned once and not edited after that.
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#3570C0")),
                        start,
                        start + highlight.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }

            binding.tvWxTitle.text = spanText
        } else {
            binding.conWx.hide()
        }
    }


    /**
     * The three auth buttons open web pages by their WebRouter key. The wechat button opens a
     * native screen with the saved response. When the user returns, onResume queries again and
     * refreshes the rows.
     */
    override fun initListener() {
        RxClickTools.setOnShakeProofClickListener(binding.btnMobileAuth) {
            RouterTools.Main.startX5WebActivity(this@MyAuthActivity, WebRouter.AUTH_MOBILE)
        }
        RxClickTools.setOnShakeProofClickListener(binding.btnRealAvatarAuth) {
            RouterTools.Main.startX5WebActivity(this@MyAuthActivity, WebRouter.AUTH_REAL_AVATAR)
        }
        RxClickTools.setOnShakeProofClickListener(binding.btnRealNameAuth) {
            RouterTools.Main.startX5WebActivity(this@MyAuthActivity, WebRouter.AUTH_REAL_NAME)
        }
        RxClickTools.setOnShakeProofClickListener(binding.btnRealWechatAuth) {
            RouterTools.User.startWechatAddActivity(this@MyAuthActivity, wechatStatusRsp)
        }

        RxClickTools.setOnShakeProofClickListener(binding.tvCopy) {
            // The success message is shown before the copy is made.
            showMessage(getString(R.string.copy_success))
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever wxCode holds at click time, so the value depends on whether an auth
            // response has arrived yet.
            clipboard.text = wxCode
        }

        // The callback is created enabled and tied to this activity's lifecycle. It replaces the
        // default back behavior for as long as the activity is alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // For women, back leads to the main activity only when all three saved states
                // equal Success. Wechat state is not part of this check. Any other combination
                // shows AuthRemindPopup with an empty string and an empty callback. This activity
                // is not finished in either case.
                if (MMKVUser.gender.toInt() == Gender.Woman.type) {
                    if (MMKVUser.mobileAuthState == AuthState.Success.state && MMKVUser.realAvatarAuthState == AuthState.Success.state && MMKVUser.realNameAuthState == AuthState.Success.state) {
                        RouterTools.Main.startMainActivity(this@MyAuthActivity)
                    } else {
                        AuthRemindPopup(this@MyAuthActivity, "") {

                        }.showPopupWindow()
                    }
                } else {
                    // For users who are not women, back just closes the screen with no state
                    // check.
                    finish()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Both queries run on every resume, not only the first, so returning from a web or wechat
        // page shows the latest states. Their intents may arrive in either order, since each
        // branch touches different views.
        viewModel.queryAuthState()
        viewModel.queryWechatState()
    }


}

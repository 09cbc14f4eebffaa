package com.ry.user.ui.dialog

import android.content.Context
import android.widget.TextView
import com.ry.user.R
import razerdp.basepopup.BasePopupWindow

/** The auths that are still missing: [content] under the reminder's title; the button calls [onClick]. */
class AuthRemindPopup(context: Context, content: String, onClick: () -> Unit) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_message)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.auth_remind_title)
        findViewById<TextView>(R.id.tvMessage).text = content
        findViewById<TextView>(R.id.tvConfirm).apply {
            setText(R.string.go_auth)
            setOnClickListener { dismiss(); onClick() }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}

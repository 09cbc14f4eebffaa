package com.ry.main.ui.dialog

import android.content.Context
import android.widget.TextView
import com.ry.main.R
import razerdp.basepopup.BasePopupWindow

/** The running activity, announced by the app configuration; the button joins it. */
class ActivePopup(context: Context, activityType: String, onClick: () -> Unit) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_message)
        findViewById<TextView>(R.id.tvTitle).text = activityType
        findViewById<TextView>(R.id.tvConfirm).apply {
            setText(R.string.active_join)
            setOnClickListener { dismiss(); onClick() }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}

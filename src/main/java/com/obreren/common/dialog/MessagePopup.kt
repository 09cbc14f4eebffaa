package com.obreren.common.dialog

import android.content.Context
import android.widget.TextView
import com.obreren.common.R
import razerdp.basepopup.BasePopupWindow

/** A message with a confirm button (which dismisses and calls [confirmClick]) and cancel. */
class MessagePopup(
    context: Context,
    message: String,
    confirmText: String,
    confirmClick: () -> Unit
) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_message)
        findViewById<TextView>(R.id.tvMessage).text = message
        findViewById<TextView>(R.id.tvConfirm).apply {
            text = confirmText
            setOnClickListener { dismiss(); confirmClick() }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}

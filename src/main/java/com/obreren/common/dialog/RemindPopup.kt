package com.obreren.common.dialog

import android.content.Context
import android.widget.TextView
import com.obreren.common.R
import razerdp.basepopup.BasePopupWindow

/** A title, a content and one button, which dismisses and calls [onClick]. */
class RemindPopup(
    context: Context,
    title: String,
    content: String,
    btnLeftText: String,
    onClick: () -> Unit
) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_message)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = content
        findViewById<TextView>(R.id.tvConfirm).apply {
            text = btnLeftText
            setOnClickListener { dismiss(); onClick() }
        }
    }
}

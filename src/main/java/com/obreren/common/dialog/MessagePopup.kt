/*
 * Shows a message popup built from its constructor arguments. The title row is shown only when a
 * title is given. Confirm closes the popup before running its callback; cancel only closes it.
 */
package com.obreren.common.dialog

import android.content.Context
import android.widget.TextView
import com.obreren.common.R
import com.obreren.common.extend.show
import razerdp.basepopup.BasePopupWindow

/**
 * A message under an optional title, with a confirm button (which dismisses and calls
 * [confirmClick]) and cancel.
 */
open class MessagePopup(
    context: Context?,
    message: String,
    confirmText: String,
    confirmClick: () -> Unit,
    title: String = ""
) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_message)
        findViewById<TextView>(R.id.tvTitle).apply {
            text = title
            // An empty title makes the view gone, so it takes no space.
            show(title.isNotEmpty())
        }
        findViewById<TextView>(R.id.tvMessage).text = message
        findViewById<TextView>(R.id.tvConfirm).apply {
            text = confirmText
            // Dismisses first, so the callback may open another popup without this one still
            // showing.
            setOnClickListener { dismiss(); confirmClick() }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}

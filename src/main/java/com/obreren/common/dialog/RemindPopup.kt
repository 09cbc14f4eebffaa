package com.obreren.common.dialog

import android.content.Context

/** A title, a content and a button, which dismisses and calls [onClick]. */
class RemindPopup(
    context: Context,
    title: String,
    content: String,
    btnLeftText: String,
    onClick: () -> Unit
) : MessagePopup(context, content, btnLeftText, onClick, title)

package com.ry.user.ui.dialog

import android.content.Context
import com.obreren.common.dialog.MessagePopup
import com.ry.user.R

/** The auths that are still missing: [content] under the reminder's title; the button calls [onClick]. */
class AuthRemindPopup(context: Context, content: String, onClick: () -> Unit) : MessagePopup(
    context, content, context.getString(R.string.go_auth), onClick, context.getString(R.string.auth_remind_title)
)

package com.ry.main.ui.dialog

import android.content.Context
import com.obreren.common.dialog.MessagePopup
import com.ry.main.R

/** The running activity, announced by the app configuration; the button joins it. */
class ActivePopup(context: Context, activityType: String, onClick: () -> Unit) :
    MessagePopup(context, "", context.getString(R.string.active_join), onClick, activityType)

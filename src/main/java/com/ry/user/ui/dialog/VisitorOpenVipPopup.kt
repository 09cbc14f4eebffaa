package com.ry.user.ui.dialog

import android.content.Context
import com.obreren.common.arouter.RouterTools
import com.obreren.common.dialog.MessagePopup
import com.ry.user.R

/** Only members see every visitor: the button opens the VIP page of [type]. */
class VisitorOpenVipPopup(context: Context?, type: Int) : MessagePopup(
    context, context!!.getString(R.string.visitor_open_vip), context.getString(R.string.open_vip),
    { RouterTools.User.startOpenVipActivity(context, type) }
)

package com.ry.main.ui.dialog

import android.content.Context
import com.obreren.common.arouter.RouterTools
import com.obreren.common.dialog.MessagePopup
import com.ry.main.R

/** The filter is for members: the button opens the VIP page. */
class RechargeImportantVipPopup(context: Context?) : MessagePopup(
    context, context!!.getString(R.string.recharge_important_vip), context.getString(R.string.open_vip),
    { RouterTools.User.startOpenVipActivity(context, 0) }
)

package com.ry.main.ui.dialog

import android.content.Context
import android.widget.TextView
import com.obreren.common.arouter.RouterTools
import com.ry.main.R
import razerdp.basepopup.BasePopupWindow

/** The filter is for members: the button opens the VIP page. */
class RechargeImportantVipPopup(context: Context?) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_message)
        findViewById<TextView>(R.id.tvMessage).setText(R.string.recharge_important_vip)
        findViewById<TextView>(R.id.tvConfirm).apply {
            setText(R.string.open_vip)
            setOnClickListener {
                dismiss()
                RouterTools.User.startOpenVipActivity(context, 0)
            }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}

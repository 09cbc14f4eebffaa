package com.ry.user.ui.dialog

import android.content.Context
import android.widget.TextView
import com.obreren.common.arouter.RouterTools
import com.ry.user.R
import razerdp.basepopup.BasePopupWindow

/** Only members see every visitor: the button opens the VIP page of [type]. */
class VisitorOpenVipPopup(context: Context?, type: Int) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_message)
        findViewById<TextView>(R.id.tvMessage).setText(R.string.visitor_open_vip)
        findViewById<TextView>(R.id.tvConfirm).apply {
            setText(R.string.open_vip)
            setOnClickListener {
                dismiss()
                RouterTools.User.startOpenVipActivity(context, type)
            }
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}

/*
 * Fetches the user's verification state and linked WeChat status from userService, and on success
 * emits each response's data to the view as a MyAuthIntent; failures emit nothing here.
 */
package com.ry.user.ui.vm

import com.obreren.common.base.MviViewModel
import com.obreren.common.data.entity.BaseResponse
import com.ry.user.api.userService
import com.ry.user.data.QueryAuthStateRsp
import com.ry.user.data.WechatStatusRsp
import com.ry.user.ui.intent.MyAuthIntent

class MyAuthViewModel : MviViewModel<MyAuthIntent>() {
    fun queryAuthState() {
        userService.queryAuthState().httpCoroutine(success = {
            _intent emitCoroutine MyAuthIntent.ShowAuthState(it.data)
        })
    }
    //关联微信状态
    fun queryWechatState(){
        // Same pattern as queryAuthState, but for the WeChat link status.
        userService.getWechatStatus().httpCoroutine(success = {
            _intent emitCoroutine MyAuthIntent.ShowWechatState(it.data)
        })
    }
}

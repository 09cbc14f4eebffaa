package com.ry.user.data

import java.io.Serializable

/** The WeChat auth: its AuthState value. */
data class WechatStatusRsp(val state: Long = 0L) : Serializable

package com.ry.user.data

/** The caller's auth states (AuthState values) and WeChat code. */
data class QueryAuthStateRsp(
    val mobileAuthState: Long = 0L,
    val realAvatarAuthState: Long = 0L,
    val realNameAuthState: Long = 0L,
    val wechat: String = ""
)

package com.obreren.common.data.entity

/**
 * The signed-in user's basic info as the server sends it.
 */
data class UserBasic(
    val token: String = "",
    val imSign: String = "",
    val userId: Long = 0L,
    val gender: Long = 0L,
    val avatar: String = "",
    val nickname: String = "",
    val introduction: String = "",
    val age: Long = 18L,
    val realAvatarAuthState: Long = 0L,
    val realNameAuthState: Long = 0L,
    val mobileAuthState: Long = 0L,
    val follow: Long = 0L,
    val fans: Long = 0L,
    val friends: Long = 0L,
    val visitRecordCnt: Long = 0L,
    val longitude: String = "",
    val latitude: String = "",
    val city: String = "",
    val disablePersonalization: Boolean = false,
    val bindInvite: Boolean = false,
    val tomorrowReceive: Boolean = false,
    val freeVideo: Boolean = false,
    val bindInviteCode: String = "",
    val showNewUserCharge: Boolean = false,
    val videoCallNotDisturb: Boolean = false,
    val hasRealAvatar: Boolean = false,
    val member: Long = 0L,
    val vipCreated: String = ""
)

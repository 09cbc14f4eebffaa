package com.ry.user.data

/** A user in a list, as the caller sees them. relation: 1 followed, 2 follower, 3 both. */
data class UserRsp(
    val userId: Long = 0L,
    val avatar: String = "",
    val nickname: String = "",
    val city: String = "",
    val age: Int = 0,
    val education: String = "",
    val occupation: String = "",
    val income: String = "",
    val realAvatarAuthState: Long = 0L,
    var relation: Int = 0,
    val goodIcon: String = "",
    val member: Long = 0L,
    val avatarTag: Int = 0,
    val online: Int = 0,
    val albums: List<String> = emptyList(),
    val introduction: String = "",
    val weChatType: Int = 0,
    var hitOnMe: Boolean = false
)

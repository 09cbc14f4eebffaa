package com.ry.user.api

/** A user list's filters; 0, -1 and "" filter nothing. */
data class FilterUserPost(
    val priority: Int,
    val gender: Int,
    val realAvatarAuthState: Long,
    val ageBegin: Int,
    val ageEnd: Int,
    val city: String,
    val emotionalState: Int,
    val education: String,
    val isGood: Boolean,
    val page: Int,
    val size: Int
)

/** As [FilterUserPost] for the follow lists: type 1 = whom the caller follows, 2 = who follows the caller. */
data class FilterFollowUserPost(
    val priority: Int,
    val type: Int,
    val gender: Int,
    val realAvatarAuthState: Long,
    val ageBegin: Int,
    val ageEnd: Int,
    val emotionalState: Int,
    val education: String,
    val isGood: Boolean,
    val page: Int,
    val size: Int
)

data class TargetUserIdPost(val targetUserId: Long)

data class UserIdPost(val userId: Long)

/** type 1 = who visited the user, 2 = whom the user visited. */
data class VisitorListPost(val type: Int, val page: Int, val size: Int)

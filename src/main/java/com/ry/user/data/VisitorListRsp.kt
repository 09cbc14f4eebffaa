/*
 * One visitor list entry; every field has a default.
 */
package com.ry.user.data

data class VisitorListRsp(
    val userId: Long = 0L,
    val avatar: String = "",
    val nickname: String = "",
    val age: Int = 0,
    val city: String = ""
)

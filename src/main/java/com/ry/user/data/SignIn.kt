package com.ry.user.data

/** The run of days signed in, whether today is signed, and the last sign-in time (ms). */
data class SignInInfoRsp(val days: Long = 0L, val hasSignIn: Boolean = false, val signTime: Long = 0L)

data class RewardInfo(val day: Int = 0, val gold: Int = 0, val received: Boolean = false)

data class SignInRewardInfoRsp(val infos: List<RewardInfo> = emptyList())

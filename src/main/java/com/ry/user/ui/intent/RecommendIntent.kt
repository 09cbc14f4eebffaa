/*
 * Lists the results the recommend screen's logic hands to its view: pages of members, accost and
 * follow outcomes at a list position, empty, error and refresh-end states, and reminders for
 * recharge and the two authentications.
 */
package com.ry.user.ui.intent

import com.ry.user.data.UserRsp

sealed class RecommendIntent {
    data class AddMemberList(val hasMore: Boolean, val memberList: List<UserRsp>) : RecommendIntent()
    data class AccostSuccess(val userId: Long, val position: Int) : RecommendIntent()
    data class FollowSuccess(val userId: Long, val position: Int) : RecommendIntent()
    object ShowEmpty : RecommendIntent()
    data class ShowError(val msg: String) : RecommendIntent()
    object FinishRefresh : RecommendIntent()
    /** isFirst: the first-recharge offer rather than the plain recharge. */
    data class ShowRechargeRemind(val isFirst: Boolean) : RecommendIntent()
    object ShowRealAvatarAuthRemind : RecommendIntent()
    object ShowRealNameAuthRemind : RecommendIntent()
}

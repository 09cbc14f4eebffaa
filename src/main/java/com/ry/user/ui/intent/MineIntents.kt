/*
 * Sealed intent types for the mine, visitor-list and my-auth screens, so a when over each type can
 * cover every case.
 */
package com.ry.user.ui.intent

import com.obreren.common.data.entity.BannerEntity
import com.ry.user.data.QueryAuthStateRsp
import com.ry.user.data.SignInRewardInfoRsp
import com.ry.user.data.VisitorListRsp
import com.ry.user.data.WechatStatusRsp

sealed class MainMineIntent {
    data class ShowBanner(val banner: List<BannerEntity>) : MainMineIntent()
    /** The user's basic info is saved in MMKVUser. */
    object ShowUserBasic : MainMineIntent()
    object ShowSignInfo : MainMineIntent()
    data class ShowPerfectRewardRemind(val isShow: Boolean) : MainMineIntent()
    data class ShowSignInListInfo(val data: SignInRewardInfoRsp) : MainMineIntent()
    object ShowBlindStatus : MainMineIntent()
}

/**
 * Four visitor-page outcomes: entries with a more-pages flag, an empty result, an error message,
 * or the end of a refresh.
 */
sealed class VisitorListIntent {
    data class AddVisitorList(val hasMore: Boolean, val memberList: List<VisitorListRsp>) : VisitorListIntent()
    object ShowEmpty : VisitorListIntent()
    data class ShowError(val msg: String) : VisitorListIntent()
    object FinishRefresh : VisitorListIntent()
}

sealed class MyAuthIntent {
    data class ShowAuthState(val authStateRsp: QueryAuthStateRsp) : MyAuthIntent()
    data class ShowWechatState(val wechatStateRsp: WechatStatusRsp) : MyAuthIntent()
}

package com.ry.user.ui.vm

import com.obreren.common.base.MviViewModel
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.entity.BannerEntity
import com.ry.user.api.userService
import com.ry.user.data.SignInInfoRsp
import com.ry.user.ui.intent.MainMineIntent

class MainMineViewModel : MviViewModel<MainMineIntent>() {
    /** 0 none, 1 applied (in review), 2 matchmaker, 3 refused. */
    var blindStatus = 0L
    var sinInDays = 0L
    var hasSignIn = false
    /** null until the banner was fetched. */
    var bannerList: List<BannerEntity>? = null

    /** Fetches and saves the user's basic info, then the matchmaker status. */
    fun userBasic() {
        userService.userBasic().httpCoroutine(success = {
            MMKVUser.saveInfo(it.data)
            _intent emitCoroutine MainMineIntent.ShowUserBasic
            userService.blindStatus().httpCoroutine(success = { status ->
                blindStatus = status.data
                MMKVUser.blindStatus = status.data
                _intent emitCoroutine MainMineIntent.ShowBlindStatus
            })
        })
    }

    fun getBanner() {
        userService.getBanner().httpCoroutine(success = {
            bannerList = it.data
            _intent emitCoroutine MainMineIntent.ShowBanner(it.data)
        })
    }

    /** A profile that is not complete shows the profile-reward remind. */
    fun profileProgress() {
        userService.profileProgress().httpCoroutine(success = {
            _intent emitCoroutine MainMineIntent.ShowPerfectRewardRemind(it.data < 100)
        })
    }

    fun signInInfo() {
        userService.signInInfo().httpCoroutine(success = { showSignIn(it.data) })
    }

    /** Signs in for today; the days and the time are kept in MMKVUser. */
    fun signIn() {
        userService.signIn().httpCoroutine(success = {
            showSignIn(it.data)
            signInListInfo()
        })
    }

    private fun showSignIn(info: SignInInfoRsp) {
        sinInDays = info.days
        hasSignIn = info.hasSignIn
        MMKVUser.sinInDays = info.days
        if (info.hasSignIn) MMKVUser.signTime = info.signTime
        _intent emitCoroutine MainMineIntent.ShowSignInfo
    }

    fun signInListInfo() {
        userService.signInListInfo().httpCoroutine(success = {
            _intent emitCoroutine MainMineIntent.ShowSignInListInfo(it.data)
        })
    }
}

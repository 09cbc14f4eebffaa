/*
 * Holds the filter criteria for the home user lists, builds one request chosen by the top tab, and
 * emits the results as RecommendIntent values. The filter fields are mutable state that
 * loadRecommendUser reads at call time, so type, page and the filters must be set before it is
 * called. Each tab maps to a userService endpoint and request body. A shared private extension
 * turns each list response into empty, list, refresh-finished and error intents. accost and follow
 * each send one user id and echo the id and list position back on success; accost also turns
 * specific failure codes into dialog intents.
 */
package com.ry.user.ui.vm

import com.obreren.common.base.MviViewModel
import com.obreren.common.data.AuthState
import com.obreren.common.data.Gender
import com.obreren.common.data.HomeType
import com.obreren.common.data.HttpCode
import com.obreren.common.data.MMKVDevice
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.entity.BaseResponse
import com.obreren.common.http.toRequestBody
import com.ry.user.api.FilterFollowUserPost
import com.ry.user.api.FilterUserPost
import com.ry.user.api.TargetUserIdPost
import com.ry.user.api.UserIdPost
import com.ry.user.api.userService
import com.ry.user.data.UserRsp
import com.ry.user.ui.intent.RecommendIntent
import kotlinx.coroutines.flow.Flow

class RecommendViewModel : MviViewModel<RecommendIntent>() {
    //筛选列表的条件--------------------------------------------start
    //顶部tab类型
    var type = HomeType.Recommend.no
    //页码
    var page = 1
    //每页条数
    val size = 30
    //查询类型
    var priority = 1
    //性别Id
    var gender =
        if (MMKVUser.gender.toInt() == Gender.Man.type) Gender.Woman.type else Gender.Man.type
    //实名头像状态
    var realAvatarAuthState = AuthState.None.state
    //年龄区间
    var ageBegin = 18
    /**
     * Together with ageBegin this gives a default range of 18 to 100, the same range the Near tab
     * always sends whatever the user chose.
     */
    var ageEnd = 100
    //情感状态
    var emotionalState = -1
    //学历
    var education = ""
    //城市
    var city = ""
    //筛选列表的条件--------------------------------------------end

    //会员还是优质用户
    var isGood = false

    /**
     * 获取推荐会员
     */
    fun loadRecommendUser() {
        // Default request, used unchanged when type matches none of the branches below.
        var flow = userService.getRecommendUser(
            FilterUserPost(
                1,
                gender,
                realAvatarAuthState,
                ageBegin,
                ageEnd,
                city,
                emotionalState,
                education,
                isGood,
                page,
                size
            ).toRequestBody()
        )
        // Each branch replaces flow, so only the request for the current tab is collected.
        when (type) {
            //推荐
            HomeType.Recommend.no -> {
                flow = userService.getRecommendUser(
                    FilterUserPost(
                        1,
                        gender,
                        realAvatarAuthState,
                        ageBegin,
                        ageEnd,
                        city,
                        emotionalState,
                        education,
                        isGood,
                        page,
                        size
                    ).toRequestBody()
                )
            }
            //优质
            HomeType.Good.no -> {
                // Same body as Recommend, but sent to the good-user endpoint.
                flow = userService.getGoodUser(
                    FilterUserPost(
                        1,
                        gender,
                        realAvatarAuthState,
                        ageBegin,
                        ageEnd,
                        city,
                        emotionalState,
                        education,
                        isGood,
                        page,
                        size
                    ).toRequestBody()
                )
            }
            //关注
            HomeType.Follow.no -> {
                // Follow and Fans use the same endpoint and differ only in the second argument, 1
                // here and 2 for Fans. The follow body has no city field, so city is not applied
                // on these tabs.
                flow = userService.getFollowUser(
                    FilterFollowUserPost(
                        1,
                        1,
                        gender,
                        realAvatarAuthState,
                        ageBegin,
                        ageEnd,
                        emotionalState,
                        education,
                        isGood,
                        page,
                        size
                    ).toRequestBody()
                )
            }
            //粉丝
            HomeType.Fans.no -> {
                flow = userService.getFollowUser(
                    FilterFollowUserPost(
                        1,
                        2,
                        gender,
                        realAvatarAuthState,
                        ageBegin,
                        ageEnd,
                        emotionalState,
                        education,
                        isGood,
                        page,
                        size
                    ).toRequestBody()
                )
            }
            //邻居
            HomeType.Near.no -> {
                //如果没有选择具体城市，则取IP地址中的城市
                flow = userService.getRecommendUser(
                    FilterUserPost(
                        1,
                        gender,
                        realAvatarAuthState,
                        //年龄默认18-100
                        18,
                        100,
                        city.ifEmpty {
                            // Used only when the user has not chosen a city, for example when city
                            // is "".
                            MMKVDevice.appConfigV2.cityByIp
                        },
                        //情感状态，学历，是否优质取默认值
                        -1,
                        "",
                        false,
                        page,
                        size
                    ).toRequestBody()
                )
            }
        }
        // Nothing here changes page, so paging depends entirely on the value set before this call.
        flow.coroutine()
    }

    /**
     * 以流发起列表请求并分发结果
     */
    private fun Flow<BaseResponse<List<UserRsp>>>.coroutine() {
        // Runs without the loading indicator. The after block runs once the request finishes, with
        // a success flag and message.
        httpCoroutine(showLoading = false, success = {
            if (page == 1 && it.data.isEmpty()) {
                // Only an empty first page counts as empty. An empty page 3, for example, goes to
                // the else branch as AddMemberList(false, emptyList()).
                _intent emitCoroutine RecommendIntent.ShowEmpty
            } else {
                // The first argument is true only when this page returned rows.
                _intent emitCoroutine RecommendIntent.AddMemberList(it.data.isNotEmpty(), it.data)
            }
        }, after = { isSuccess, message ->
            _intent emitCoroutine RecommendIntent.FinishRefresh
            if (!isSuccess) {
                // FinishRefresh above is emitted for every outcome, so the refresh state ends even
                // when this error is shown.
                _intent emitCoroutine RecommendIntent.ShowError(message)
            }
        })
    }

    /**
     * position is not sent to the server; it is only passed back in AccostSuccess together with
     * userId. Failure codes not listed below emit no intent from this method.
     */
    fun accost(userId: Long, position: Int) {
        userService.accost(TargetUserIdPost(userId).toRequestBody()).httpCoroutine(
            fail = {
                when (it.code) {
                    // Both recharge codes lead to ShowRechargeRemind: false for insufficient
                    // balance, true for the first-recharge prompt.
                    HttpCode.RECHARGE_REMIND.code -> {//余额不足
                        _intent emitCoroutine RecommendIntent.ShowRechargeRemind(false)
                    }
                    HttpCode.FIRST_RECHARGE_REMIND.code -> {//首充弹框
                        _intent emitCoroutine RecommendIntent.ShowRechargeRemind(true)
                    }
                    // The two verification codes each open their own reminder dialog rather than
                    // sharing one with a flag.
                    HttpCode.UNAUTH_REAL_AVATAR.code -> {//实名头像认证弹框
                        _intent emitCoroutine RecommendIntent.ShowRealAvatarAuthRemind
                    }
                    HttpCode.UNAUTH_REAL_NAME.code -> {//实名认证弹框
                        _intent emitCoroutine RecommendIntent.ShowRealNameAuthRemind
                    }
                }
            },
            success = {
                _intent emitCoroutine RecommendIntent.AccostSuccess(userId, position)
            }
        )
    }

    /**
     * Only success emits an intent. A failed follow produces nothing from this method, unlike
     * accost, which maps failure codes to dialogs.
     */
    fun follow(
        userId: Long, position: Int
    ) {
        userService.follow(UserIdPost(userId).toRequestBody()).httpCoroutine(
            success = {
                _intent emitCoroutine RecommendIntent.FollowSuccess(userId, position)
            }
        )
    }

}

/*
 * Keeps the logged-in user's session and profile in a single MMKV store named "userInfo", opened
 * in multi-process mode, with each property declared through an mmkv delegate and its default
 * value. loginSuccess writes the session credentials and then hands the rest to
 * saveInfo(UserBasic), which copies the profile and posts a NewUserRechargePackageChanged event.
 * changeGold updates both coin balances and posts AccountChange. clear returns the fields to
 * logout values, after which isAutoLogin reports false.
 */
package com.obreren.common.data

import com.obreren.common.data.entity.UserBasic
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.obreren.mvi.tools.mmkv.MMKVOwner
import com.obreren.mvi.tools.mmkv.mmkvBool
import com.obreren.mvi.tools.mmkv.mmkvFloat
import com.obreren.mvi.tools.mmkv.mmkvLong
import com.obreren.mvi.tools.mmkv.mmkvString
import com.tencent.mmkv.MMKV

object MMKVUser : MMKVOwner {
    /**
     * MULTI_PROCESS_MODE lets the app's other processes open the same "userInfo" store.
     */
    override val kv: MMKV = MMKV.mmkvWithID("userInfo", MMKV.MULTI_PROCESS_MODE)

    var token by mmkvString("")

    var imSign by mmkvString("")

    var userId by mmkvLong(0L)

    var avatar by mmkvString("")

    var nickname by mmkvString("")

    var introduction by mmkvString("")

    var age by mmkvLong(18L)

    var gender by mmkvLong(Gender.Man.type.toLong())

    /**
     * The private setter means code outside this object can change the balances only through
     * changeGold, which posts AccountChange, or through clear.
     */
    var rechargeGoldNum by mmkvLong()
        private set

    var freeGoldNum by mmkvLong()
        private set

    var integral by mmkvFloat(0f)

    var realAvatarAuthState by mmkvLong(AuthState.None.state)

    var realNameAuthState by mmkvLong(AuthState.None.state)

    var mobileAuthState by mmkvLong(AuthState.None.state)

    var memberLevel by mmkvLong(Vip.NoVip.type)

    var vipExpireTime by mmkvString("")

    var follow by mmkvLong(0L)

    var fans by mmkvLong(0L)

    var friends by mmkvLong(0L)

    var visitRecordCnt by mmkvLong(0L)

    var todayLoginLauncher by mmkvLong(0L)

    var disablePersonalization by mmkvBool(false)

    var bindInvite by mmkvBool(false)

    var bindInviteCode by mmkvString("")

    /**
     * Only saveInfo(UserBasic) and clear write this flag.
     */
    var tomorrowReceive by mmkvBool(false) // 明日领取金币
        private set

    var freeVideo by mmkvBool(false) // 免费视频通话

    var showNewUserCharge by mmkvBool(false) // 是否显示新用户充值礼包

    var videoCallNotDisturb by mmkvBool(false) // 视频通话勿扰 false 默认的

    var hasRealAvatar by mmkvBool(false) // 是否有真人认证

    var isTeenageMode by mmkvBool(false) // 是否处于青少年模式

    var longitude by mmkvString("")

    var latitude by mmkvString("")

    var city by mmkvString("")

    var refreshFilter by mmkvBool(false)

    var signTime by mmkvLong(0L)

    var sinInDays by mmkvLong(0L)

    var blindStatus by mmkvLong(0L)

    var isNeedAntiFraudRemind by mmkvBool(true)

    var isNeedHeartbeatMatchRule by mmkvBool(true)

    var isFirstLogin by mmkvBool(false)

    /**
     * Both credentials must be non-empty; a stored token with an empty imSign still returns false.
     */
    fun isAutoLogin() = token.isNotEmpty() && imSign.isNotEmpty()

    /**
     * gender and the credentials are written only here, since saveInfo(UserBasic) leaves them
     * untouched.
     */
    fun loginSuccess(basic: UserBasic) {
        token = basic.token
        imSign = basic.imSign
        userId = basic.userId
        gender = basic.gender
        saveInfo(basic)
    }

    /**
     * Refreshes the profile without touching token, imSign, userId, gender, the coin balances or
     * integral, so it can run while a session is active.
     */
    fun saveInfo(basic: UserBasic) {
        avatar = basic.avatar
        nickname = basic.nickname
        introduction = basic.introduction
        age = basic.age
        realAvatarAuthState = basic.realAvatarAuthState
        realNameAuthState = basic.realNameAuthState
        mobileAuthState = basic.mobileAuthState

        follow = basic.follow
        fans = basic.fans
        friends = basic.friends
        visitRecordCnt = basic.visitRecordCnt
        longitude = basic.longitude
        latitude = basic.latitude
        city = basic.city

        disablePersonalization = basic.disablePersonalization
        bindInvite = basic.bindInvite
        tomorrowReceive = basic.tomorrowReceive
        freeVideo = basic.freeVideo
        bindInviteCode = basic.bindInviteCode
        showNewUserCharge = basic.showNewUserCharge
        videoCallNotDisturb = basic.videoCallNotDisturb

        hasRealAvatar = basic.hasRealAvatar

        // The level comes from basic.member and the expiry string from basic.vipCreated.
        memberLevel = basic.member
        vipExpireTime = basic.vipCreated

        // The post comes after every field write, so a collector that reads MMKVUser when the
        // event arrives sees the new values.
        SharedFlowBus.post(FlowBusTag.NewUserRechargePackageChanged(),
            FlowBusTag.NewUserRechargePackageChanged(basic.showNewUserCharge))

    }

    /**
     * The Int arguments are widened to Long for storage; counters, location and flags are not
     * changed, and no event is posted.
     */
    fun saveInfo(avatar: String, nickname: String, introduction: String, age: Int, realAvatarAuthState: Int, realNameAuthState: Int, mobileAuthState: Int) {
        this.avatar = avatar
        this.nickname = nickname
        this.introduction = introduction
        this.age = age.toLong()
        this.realAvatarAuthState = realAvatarAuthState.toLong()
        this.realNameAuthState = realNameAuthState.toLong()
        this.mobileAuthState = mobileAuthState.toLong()
    }

    /**
     * Both balances are stored before the post, so collectors see a matching pair.
     */
    fun changeGold(rechargeGoldNum: Long, freeGoldNum: Long) {
        this.rechargeGoldNum = rechargeGoldNum
        this.freeGoldNum = freeGoldNum
        SharedFlowBus.post(FlowBusTag.AccountChange(), FlowBusTag.AccountChange(rechargeGoldNum, freeGoldNum))
    }

    /**
     * Some reset values differ from the declared defaults: gender becomes 0,
     * disablePersonalization becomes true and isNeedHeartbeatMatchRule becomes false.
     * introduction, memberLevel, vipExpireTime and isFirstLogin are not reset.
     */
    fun clear() {
        token = ""
        imSign = ""
        userId = 0L
        gender = 0L
        avatar = ""
        nickname = ""
        age = 18L
        rechargeGoldNum = 0L
        freeGoldNum = 0L
        realAvatarAuthState = AuthState.None.state
        realNameAuthState = AuthState.None.state
        mobileAuthState = AuthState.None.state

        follow = 0L
        fans = 0L
        friends = 0L
        visitRecordCnt = 0L
        city = ""
        refreshFilter = false
        longitude = ""
        latitude = ""

        signTime = 0L
        blindStatus = 0L
        sinInDays = 0L
        todayLoginLauncher = 0L

        disablePersonalization = true // 关闭个性化推荐
        bindInvite = false
        tomorrowReceive = false
        isNeedAntiFraudRemind = true
        freeVideo = false
        integral = 0f
        bindInviteCode = ""
        showNewUserCharge = false
        videoCallNotDisturb = false
        isNeedHeartbeatMatchRule = false

        hasRealAvatar = false

        isTeenageMode = false
    }

    /**
     * Only the coordinates are replaced; city keeps its stored value.
     */
    fun changeLocation(longitude: String, latitude: String) {
        this.longitude = longitude
        this.latitude = latitude
    }
}

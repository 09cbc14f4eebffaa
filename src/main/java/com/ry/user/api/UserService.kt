/*
 * Declares the user module's HTTP endpoints, each returning a Flow of BaseResponse, and a lazily
 * created shared Retrofit implementation. The list, accost, follow and visitor endpoints take a
 * prebuilt RequestBody, so callers serialize the post objects themselves. signIn is a POST with no
 * body; the rest are plain GETs.
 */
package com.ry.user.api

import com.obreren.common.data.entity.BannerEntity
import com.obreren.common.data.entity.BaseResponse
import com.obreren.common.data.entity.UserBasic
import com.obreren.common.http.HttpClient
import com.ry.user.data.QueryAuthStateRsp
import com.ry.user.data.SignInInfoRsp
import com.ry.user.data.SignInRewardInfoRsp
import com.ry.user.data.UserRsp
import com.ry.user.data.VisitorListRsp
import com.ry.user.data.WechatStatusRsp
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserService {
    /**
     * The recommend, good and follow lists all return the same List of UserRsp type.
     */
    @POST("user/recommend")
    fun getRecommendUser(@Body body: RequestBody): Flow<BaseResponse<List<UserRsp>>>

    @POST("user/good")
    fun getGoodUser(@Body body: RequestBody): Flow<BaseResponse<List<UserRsp>>>

    @POST("user/followList")
    fun getFollowUser(@Body body: RequestBody): Flow<BaseResponse<List<UserRsp>>>

    @POST("user/accost")
    fun accost(@Body body: RequestBody): Flow<BaseResponse<Any?>>

    @POST("user/follow")
    fun follow(@Body body: RequestBody): Flow<BaseResponse<Any?>>

    @GET("user/authState")
    fun queryAuthState(): Flow<BaseResponse<QueryAuthStateRsp>>

    @GET("user/wechatStatus")
    fun getWechatStatus(): Flow<BaseResponse<WechatStatusRsp>>

    @GET("user/basic")
    fun userBasic(): Flow<BaseResponse<UserBasic>>

    /**
     * The response data is a bare Long, not a wrapper object.
     */
    @GET("user/blindStatus")
    fun blindStatus(): Flow<BaseResponse<Long>>

    @GET("app/banner")
    fun getBanner(): Flow<BaseResponse<List<BannerEntity>>>

    /** How much of the profile is filled in, in percent. */
    @GET("user/profileProgress")
    fun profileProgress(): Flow<BaseResponse<Int>>

    @GET("user/signIn/info")
    fun signInInfo(): Flow<BaseResponse<SignInInfoRsp>>

    @POST("user/signIn")
    fun signIn(): Flow<BaseResponse<SignInInfoRsp>>

    @GET("user/signIn/rewards")
    fun signInListInfo(): Flow<BaseResponse<SignInRewardInfoRsp>>

    @POST("user/visitors")
    fun getVisitorList(@Body body: RequestBody): Flow<BaseResponse<List<VisitorListRsp>>>
}

/**
 * Created on first access only, from the shared HttpClient Retrofit instance.
 */
val userService: UserService by lazy { HttpClient.retrofit.create(UserService::class.java) }

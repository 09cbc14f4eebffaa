/*
 * Declares the endpoint that fetches the newest app version as a Flow, with a lazily created
 * shared Retrofit implementation of it.
 */
package com.ry.main.api

import com.obreren.common.data.entity.BaseResponse
import com.obreren.common.http.HttpClient
import com.obreren.mvi.global.dialog.VersionInfo
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET

interface MainService {
    /** The newest version of the app. */
    @GET("app/version")
    fun getNewestVersion(): Flow<BaseResponse<VersionInfo>>
}

val mainService: MainService by lazy { HttpClient.retrofit.create(MainService::class.java) }

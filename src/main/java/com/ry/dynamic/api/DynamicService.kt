package com.ry.dynamic.api

import com.obreren.common.data.entity.BaseResponse
import com.obreren.common.http.HttpClient
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface DynamicService {
    /** Uploads one file; the answer is its address. */
    @POST("dynamic/upload")
    fun upload(@Query("name") name: String, @Body file: RequestBody): Flow<BaseResponse<String>>

    @POST("dynamic/publish")
    fun publish(@Body body: RequestBody): Flow<BaseResponse<Any?>>
}

/** An uploaded medium of a post. */
data class DynamicMediaPost(val imageUrl: String?, val videoUrl: String?, val duration: Long, val width: Int, val height: Int)

/** type: the MediaType's name. */
data class DynamicPublishPost(val content: String, val type: String, val medias: List<DynamicMediaPost>)

val dynamicService: DynamicService by lazy { HttpClient.retrofit.create(DynamicService::class.java) }

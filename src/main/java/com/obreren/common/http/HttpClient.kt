package com.obreren.common.http

import com.google.gson.Gson
import com.obreren.common.data.MMKVUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody as toBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The app's one HTTP client. [baseUrl] is a setting (system property "app.base.url", loopback by
 * default); every request goes to the base URL in force when it is sent, with the signed-in user's
 * token.
 */
object HttpClient {
    var baseUrl: String = System.getProperty("app.base.url", "http://127.0.0.1:8080/")

    val gson = Gson()

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val base = baseUrl.toHttpUrl()
            val url = chain.request().url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
            chain.proceed(chain.request().newBuilder().url(url).header("token", MMKVUser.token).build())
        }
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(FlowCallAdapterFactory())
        .build()
}

/** Lets a service method return Flow<T>: the flow sends the request and emits its body. */
private class FlowCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, Flow<Any>> {
            override fun responseType(): Type = bodyType
            override fun adapt(call: Call<Any>): Flow<Any> = flow {
                val response = call.clone().execute()
                emit(response.body() ?: throw HttpException(response))
            }
        }
    }
}

/** This object as a JSON request body. */
fun Any.toRequestBody(): RequestBody =
    HttpClient.gson.toJson(this).toBody("application/json; charset=utf-8".toMediaType())

/*
 * Builds the app's web page URLs by appending fixed paths to HttpClient.baseUrl. Each is a getter,
 * so it reads the base URL again on every access and follows any later change to it.
 */
package com.obreren.common.arouter

import com.obreren.common.http.HttpClient

/** The app's web pages, on the same base URL as the HTTP client. */
object WebRouter {
    val AUTH_MOBILE get() = HttpClient.baseUrl + "h5/auth/mobile"
    val AUTH_REAL_AVATAR get() = HttpClient.baseUrl + "h5/auth/realAvatar"
    val AUTH_REAL_NAME get() = HttpClient.baseUrl + "h5/auth/realName"
    val SIGNIN get() = HttpClient.baseUrl + "h5/signIn"
    val TASK_CENTER get() = HttpClient.baseUrl + "h5/taskCenter"
    val INVITE get() = HttpClient.baseUrl + "h5/invite"
    val ACTIVITY get() = HttpClient.baseUrl + "h5/activity"
    val USER_HELP get() = HttpClient.baseUrl + "h5/userHelp"
    val VIOLATIONS get() = HttpClient.baseUrl + "h5/violations"
}

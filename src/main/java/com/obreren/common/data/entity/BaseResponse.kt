/*
 * The server's reply: status code, message and typed payload.
 */
package com.obreren.common.data.entity

data class BaseResponse<T>(val code: Int, val message: String, val data: T)

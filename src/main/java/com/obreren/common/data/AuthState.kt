/*
 * Maps each authentication state to its numeric code.
 */
package com.obreren.common.data

enum class AuthState(val state: Long) {
    None(0L),
    Success(1L),
    Failed(2L),
    Review(3L)
}

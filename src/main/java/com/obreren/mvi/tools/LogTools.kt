/*
 * Debug logs all go under the fixed tag mvi, so they can be filtered together.
 */
package com.obreren.mvi.tools

import android.util.Log

fun logD(message: String) {
    Log.d("mvi", message)
}

/*
 * Reads resources and converts dp to pixels, using the application as the default context.
 */
package com.obreren.common.extend

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.obreren.common.BusinessApplication

fun asString(@StringRes resId: Int, context: Context = BusinessApplication.instance): String = context.getString(resId)

/**
 * The JVM name keeps this function apart from the top-level asString above, which would otherwise
 * have the same JVM signature.
 */
@JvmName("asStringOf")
fun Int.asString(context: Context = BusinessApplication.instance): String = context.getString(this)

fun asColor(@ColorRes resId: Int, context: Context = BusinessApplication.instance): Int = ContextCompat.getColor(context, resId)

fun dp2px(dp: Int): Float = dp.dp2px()

@JvmName("dp2pxOf")
fun Int.dp2px(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, toFloat(), BusinessApplication.instance.resources.displayMetrics
)

/*
 * Small app-wide helpers: toasts shown through the application instance so they need no screen,
 * view binding by reflection on a binding class's static bind, the photo or video media kind, and
 * a same-day check against the device calendar.
 */
package com.obreren.common.tools

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.obreren.common.BusinessApplication
import java.util.Calendar

fun toastShort(message: String) {
    // The application instance is used as the context, so the toast can be shown from code that
    // holds no activity.
    Toast.makeText(BusinessApplication.instance, message, Toast.LENGTH_SHORT).show()
}

fun toastShort(@StringRes resId: Int) {
    toastShort(BusinessApplication.instance.getString(resId))
}

/** This view bound by the static bind of [T]. */
inline fun <reified T : ViewBinding> View.getBinding(): T =
    T::class.java.getMethod("bind", View::class.java).invoke(null, this) as T

enum class MediaType {
    Photo,
    Video
}

object DateTools {
    /** Whether [time] (ms) falls on today's date. */
    fun isSameDate(time: Long): Boolean {
        // Year and day-of-year are compared in the device's default time zone. For example, 23:59
        // yesterday and 00:01 today are two minutes apart but give false.
        val day = Calendar.getInstance().apply { timeInMillis = time }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
}

/*
 * Queues app-wide dialogs and shows them over whichever activity is resumed. showDialog adds a
 * request and tries to show it. showNext shows at most one dialog at a time and runs again on each
 * resume and on each dismissal, so queued requests come out one after another. The lifecycle
 * callbacks keep track of the resumed activity and of the activity that holds the current dialog.
 * Until init registers these callbacks, no activity is known, so requests only wait in the queue.
 */
package com.obreren.mvi.global.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.obreren.common.R
import java.util.PriorityQueue

enum class GlobalDialogType {
    /** data: a [VersionInfo]. */
    Update
}

enum class ShowPriority {
    Low,
    Normal,
    High
}

/** A newer version of the app: its name, notes and download page. */
data class VersionInfo(val versionCode: Int, val versionName: String, val notes: String, val downloadUrl: String)

/**
 * Shows the app-wide dialogs one at a time over the resumed screen, higher priority first, in the
 * order asked within a priority.
 */
class GlobalDialogManager private constructor() : Application.ActivityLifecycleCallbacks {

    private class Request(val type: GlobalDialogType, val priority: ShowPriority, val data: Any?, val order: Long)

    /**
     * Sorted by descending enum order, High then Normal then Low. Ties go by ascending order, so
     * requests of equal priority come out first in, first out. For example, Normal#0, High#1,
     * Normal#2 show as #1, #0, #2.
     */
    private val queue = PriorityQueue(compareByDescending<Request> { it.priority }.thenBy { it.order })
    /**
     * Grows by one with each request and is not reset by init.
     */
    private var order = 0L
    private var resumed: Activity? = null
    private var showing: Dialog? = null
    /**
     * The activity the current dialog was shown on, so destroying that activity can free the
     * showing slot.
     */
    private var showingOn: Activity? = null

    /** Once, when the application starts. */
    fun init(application: Application) {
        // Clears all state, so any queued requests are dropped.
        queue.clear()
        resumed = null
        showing = null
        showingOn = null
        application.registerActivityLifecycleCallbacks(this)
    }

    fun showDialog(type: GlobalDialogType, priority: ShowPriority, data: Any?) {
        queue.add(Request(type, priority, data, order++))
        showNext()
    }

    private fun showNext() {
        // Requests wait in the queue while no activity is resumed, for example between screens or
        // while the app is in the background.
        val activity = resumed ?: return
        if (showing != null) return
        val request = queue.poll() ?: return
        showing = createDialog(activity, request).apply {
            // Any dismissal, whether by the button, back or a touch outside, frees the slot and
            // tries the next request on whichever activity is resumed at that moment.
            setOnDismissListener {
                showing = null
                showNext()
            }
            show()
        }
        showingOn = activity
    }

    private fun createDialog(activity: Activity, request: Request): Dialog = when (request.type) {
        GlobalDialogType.Update -> {
            // If an Update request carries anything but a VersionInfo, the cast throws, and by
            // then the request has already left the queue.
            val version = request.data as VersionInfo
            // An AlertDialog button also dismisses the dialog, so the next request follows right
            // after the download page is opened.
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_title, version.versionName))
                .setMessage(version.notes)
                .setPositiveButton(R.string.update_now) { _, _ ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)))
                }
                .create()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        resumed = activity
        showNext()
    }

    override fun onActivityPaused(activity: Activity) {
        // The reference is cleared only when the paused activity is the recorded one, so another
        // activity that has already resumed keeps its place.
        if (resumed === activity) resumed = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The slot is cleared here directly rather than through the dismiss listener. The next
        // request then waits for the next resume.
        if (showingOn === activity) {
            showing = null
            showingOn = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        /**
         * The constructor is private, so this lazily created instance is the only manager.
         */
        val instance by lazy { GlobalDialogManager() }
    }
}

/*
 * Holds the home and filter-dialog view models; only the home one has behavior. It reads the
 * installed long version code through PackageInfoCompat and compares it with the version code the
 * server reports.
 */
package com.ry.main.ui.vm

import androidx.core.content.pm.PackageInfoCompat
import com.obreren.common.BusinessApplication
import com.obreren.common.base.MviViewModel
import com.ry.main.api.mainService
import com.ry.main.ui.intent.FilterDialogIntent
import com.ry.main.ui.intent.MainHomeIntent

class MainHomeViewModel : MviViewModel<MainHomeIntent>() {
    /** Asks for the newest version; one newer than this app's shows the update dialog. */
    fun checkUpdate() {
        val app = BusinessApplication.instance
        val versionCode = PackageInfoCompat.getLongVersionCode(app.packageManager.getPackageInfo(app.packageName, 0))
        mainService.getNewestVersion().httpCoroutine(success = {
            if (it.data.versionCode > versionCode) {
                _intent emitCoroutine MainHomeIntent.ShowUpdateDialog(it.data)
            }
        })
    }
}

class FilterDialogViewModel : MviViewModel<FilterDialogIntent>()

/*
 * Sets up the process at start: it publishes the application as instance, then initializes MMKV
 * storage and the global dialog manager, in that order.
 */
package com.obreren.common

import android.app.Application
import com.obreren.mvi.global.dialog.GlobalDialogManager
import com.tencent.mmkv.MMKV

class BusinessApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before the other steps, so code that runs during them can already read instance.
        instance = this
        MMKV.initialize(this)
        GlobalDialogManager.instance.init(this)
    }

    companion object {
        lateinit var instance: BusinessApplication
            private set
    }
}

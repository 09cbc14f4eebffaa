package com.obreren.common

import android.app.Application
import com.tencent.mmkv.MMKV

class BusinessApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)
    }

    companion object {
        lateinit var instance: BusinessApplication
            private set
    }
}

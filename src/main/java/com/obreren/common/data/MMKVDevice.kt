/*
 * Keeps device-level settings in their own MMKV store. The two configurations are stored as JSON
 * strings and turned back into objects on every read, with defaults when nothing can be parsed.
 * The located province and city can be written only through changeCity.
 */
package com.obreren.common.data

import com.obreren.common.http.HttpClient
import com.obreren.mvi.tools.mmkv.MMKVOwner
import com.obreren.mvi.tools.mmkv.mmkvString
import com.tencent.mmkv.MMKV

/**
 * What this device keeps apart from the signed-in user: the app configuration and the device's
 * settings, stored as JSON, and the located province and city.
 */
object MMKVDevice : MMKVOwner {
    /**
     * Multi-process mode lets every process of the app share this store.
     */
    override val kv: MMKV = MMKV.mmkvWithID("device", MMKV.MULTI_PROCESS_MODE)

    private var appConfigJson by mmkvString("")

    private var deviceConfigJson by mmkvString("")

    var province by mmkvString("")
        private set

    var city by mmkvString("")
        private set

    /**
     * Each read parses the stored JSON anew and returns a new object.
     */
    var appConfigV2: AppConfigV2
        get() = HttpClient.gson.fromJson(appConfigJson, AppConfigV2::class.java) ?: AppConfigV2()
        set(value) {
            // Because each read is a copy, changing a field of deviceConfig persists only after
            // the object is assigned back here.
            appConfigJson = HttpClient.gson.toJson(value)
        }

    var deviceConfig: DeviceConfig
        get() = HttpClient.gson.fromJson(deviceConfigJson, DeviceConfig::class.java) ?: DeviceConfig()
        set(value) {
            deviceConfigJson = HttpClient.gson.toJson(value)
        }

    /**
     * The only writer of province and city, whose setters are private.
     */
    fun changeCity(province: String, city: String) {
        this.province = province
        this.city = city
    }

    data class AppConfigV2(
        val cityByIp: String = "",
        val activityType: String = "",
        val holidayStyle: String? = null,
        val hiddenConfig: HiddenConfig = HiddenConfig(),
        /** 1 shows the withdraw entry. */
        val withdrawal: Int = 0
    )

    data class HiddenConfig(val invite: Boolean = false)

    data class DeviceConfig(var isRemindQuickAccost: Boolean = true)
}

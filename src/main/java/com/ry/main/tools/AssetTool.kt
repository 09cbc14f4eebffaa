package com.ry.main.tools

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.obreren.common.http.HttpClient
import com.ry.main.data.AreaBean

object AssetTool {
    /** The provinces and their cities from the city asset, "不限" first. */
    fun getCityList(context: Context): List<AreaBean> =
        context.assets.open("city.json").reader().use {
            HttpClient.gson.fromJson(it, object : TypeToken<List<AreaBean>>() {}.type)
        }
}

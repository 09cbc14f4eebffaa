package com.ry.main.data

/** A province with its cities, or a city (whose list is empty). */
data class AreaBean(val name: String = "", val list: List<AreaBean> = emptyList())

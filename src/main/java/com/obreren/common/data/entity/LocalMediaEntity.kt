package com.obreren.common.data.entity

import com.obreren.common.tools.MediaType

/** A picked picture or video: its file, kind, duration (ms) and size. */
data class LocalMediaEntity(
    val path: String,
    val mediaType: MediaType,
    val duration: Long = 0L,
    val height: Int = 0,
    val width: Int = 0
)

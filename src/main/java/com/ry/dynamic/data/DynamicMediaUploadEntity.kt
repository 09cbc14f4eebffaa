package com.ry.dynamic.data

/** A picture (imagePath) or a video (videoPath) to upload with a post. */
data class DynamicMediaUploadEntity(val imagePath: String?, val videoPath: String? = null) {
    var duration = 0L
    var height = 0
    var width = 0
}

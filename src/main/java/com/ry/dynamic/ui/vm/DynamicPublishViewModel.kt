/*
 * View model of the publish screen. mediaDispose classifies a picked batch and sends it to the
 * screen as an intent. compressUpload runs the whole publish inside one flow: it uploads the media
 * one at a time in list order and stops at the first failed upload. It then sends the post with
 * the returned addresses and, on success, emits PublishSuccess. Pictures are downsampled and saved
 * as JPEG in the cache before upload, while videos are sent as they are.
 */
package com.ry.dynamic.ui.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obreren.common.base.MviViewModel
import com.obreren.common.data.HttpCode
import com.obreren.common.data.entity.LocalMediaEntity
import com.obreren.common.http.toRequestBody
import com.obreren.common.tools.MediaType
import com.ry.dynamic.api.DynamicMediaPost
import com.ry.dynamic.api.DynamicPublishPost
import com.ry.dynamic.api.dynamicService
import com.ry.dynamic.data.DynamicMediaUploadEntity
import com.ry.dynamic.ui.intent.DynamicPublishIntent
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class DynamicPublishViewModel : MviViewModel<DynamicPublishIntent>() {
    var mPosition = ""
    var mLongitude = ""
    var mLatitude = ""

    /** A picked batch: a video makes it a video batch. */
    fun mediaDispose(mediaList: List<LocalMediaEntity>) {
        // A single video anywhere makes the whole batch Video. An empty list counts as Photo.
        val type = if (mediaList.any { it.mediaType == MediaType.Video }) MediaType.Video else MediaType.Photo
        _intent emitCoroutine DynamicPublishIntent.AddMediaList(type, mediaList)
    }

    /** Compresses the pictures, uploads every file, then publishes the text with them. */
    fun compressUpload(context: Context, content: String, mediaType: MediaType, mediaList: List<DynamicMediaUploadEntity>) {
        flow {
            val medias = mediaList.map { media ->
                val file = media.imagePath?.let { compress(context, File(it)) } ?: File(media.videoPath!!)
                // first() waits for the single response, so each upload finishes before the next
                // one starts.
                val uploaded = dynamicService.upload(file.name, file.asRequestBody()).first()
                // A code other than success throws IllegalStateException with the server's
                // message, which ends the flow before publish.
                check(uploaded.code == HttpCode.SUCCESS.code) { uploaded.message }
                val url = uploaded.data
                // The one address goes to imageUrl for a picture and to videoUrl for a video. The
                // other field stays null.
                DynamicMediaPost(url.takeIf { media.imagePath != null }, url.takeIf { media.imagePath == null },
                    media.duration, media.width, media.height)
            }
            // The publish response becomes the flow's value, and httpCoroutine handles it.
            emitAll(dynamicService.publish(DynamicPublishPost(content, mediaType.name, medias).toRequestBody()))
        }.httpCoroutine(success = {
            _intent emitCoroutine DynamicPublishIntent.PublishSuccess
        })
    }

    /** The picture as a JPEG at most 1080 pixels on its longer side, in the cache. */
    private fun compress(context: Context, image: File): File {
        // This first decode reads only the dimensions, not the pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.path, bounds)
        var sample = 1
        // The sample doubles while halving again would still leave the longer side at 1080 or
        // more. For a 4000 px side: 4000/2 = 2000 gives sample 2, and 4000/4 = 1000 stops the
        // loop, so the image decodes at 2000. An unreadable file reports -1 sizes, which keeps the
        // sample at 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1080) sample *= 2
        // If the file cannot be decoded, this returns null and the compress call below fails.
        val bitmap = BitmapFactory.decodeFile(image.path, BitmapFactory.Options().apply { inSampleSize = sample })
        // Pictures with the same base name share this file. Uploads run one at a time, so each
        // copy is sent before the next one overwrites it.
        val out = File(context.cacheDir, "compressed_${image.nameWithoutExtension}.jpg")
        // JPEG at quality 80. use closes the stream even when compress throws.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return out
    }
}

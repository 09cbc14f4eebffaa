/*
 * Connects screens to two libraries: PermissionX for runtime permissions and a picture selector
 * for choosing or shooting media. Results from both the camera and the gallery pass through one
 * listener. That listener turns each picked LocalMedia into a LocalMediaEntity with a path, a
 * Photo or Video type, a duration and a size, and hands the whole list to the caller in picker
 * order. The gallery route installs a Glide-backed image engine before it starts. The camera route
 * sets no engine here.
 */
package com.obreren.common.tools

import android.Manifest
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelectionCameraModel
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.obreren.common.data.entity.LocalMediaEntity
import com.permissionx.guolindev.PermissionX

object PermissionsTools {
    val cameraPermission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    val storagePermission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Asks for [permissions]; [granted] runs once all are granted. */
    fun getPermissions(activity: FragmentActivity, permissions: List<String>, granted: () -> Unit) {
        // The callback acts only when every permission is granted. On any denial nothing runs, and
        // the lists of denied permissions are ignored.
        PermissionX.init(activity).permissions(permissions).request { allGranted, _, _ ->
            if (allGranted) granted()
        }
    }
}

/** The picker's pictures, on Glide. */
private object GlideEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        // override bounds the decoded size by the picker's maximum width and height, so large
        // originals are not decoded at full size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    /**
     * Album covers reuse the grid loading, so covers are center-cropped as well.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = loadGridImage(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context) {
        // Pause and resume act on every Glide request of that context, not on one image.
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }
}

/** The picked media as LocalMediaEntity; [compress] takes the compressed file where there is one. */
private fun resultListener(compress: Boolean, onResult: (List<LocalMediaEntity>) -> Unit) =
    object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            // Items keep the picker's order. Any video MIME type gives Video, and every other type
            // gives Photo. Height is passed before width, following LocalMediaEntity's parameter
            // order.
            onResult(result.map {
                LocalMediaEntity(
                    if (compress) it.availablePath else it.realPath,
                    if (PictureMimeType.isHasVideo(it.mimeType)) MediaType.Video else MediaType.Photo,
                    it.duration, it.height, it.width
                )
            })
        }

        // A cancelled pick calls nothing, so onResult never receives an empty list from a cancel.
        override fun onCancel() {}
    }

/**
 * The camera route shares the result mapping but sets no image engine of its own.
 */
fun PictureSelectionCameraModel.resultMedia(
    activity: FragmentActivity, compress: Boolean = true, onResult: (List<LocalMediaEntity>) -> Unit
) = forResult(resultListener(compress, onResult))

/**
 * The engine is set on the model before forResult starts the gallery, so the picker's grid loads
 * through Glide.
 */
fun PictureSelectionModel.resultMedia(
    activity: FragmentActivity, compress: Boolean = true, onResult: (List<LocalMediaEntity>) -> Unit
) = setImageEngine(GlideEngine).forResult(resultListener(compress, onResult))

/*
 * Shows a bottom popup offering camera or album. Each choice closes the popup, then runs its
 * callback; cancel only closes it.
 */
package com.obreren.common.dialog

import android.app.Activity
import android.view.Gravity
import android.widget.TextView
import com.obreren.common.R
import razerdp.basepopup.BasePopupWindow

/** Camera, album or cancel, at the bottom of the screen. */
class TakePhotoOrAlbumPopup(
    activity: Activity,
    cameraResult: () -> Unit,
    albumsResult: () -> Unit
) : BasePopupWindow(activity) {
    init {
        setContentView(R.layout.popup_take_photo_or_album)
        setPopupGravity(Gravity.BOTTOM)
        // Dismisses first, so the callback can start a camera or picker screen with the popup
        // already gone.
        findViewById<TextView>(R.id.tvCamera).setOnClickListener { dismiss(); cameraResult() }
        findViewById<TextView>(R.id.tvAlbum).setOnClickListener { dismiss(); albumsResult() }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}

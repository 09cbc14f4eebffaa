/*
 * Extension functions that load an image into an ImageView through Glide, either plain or with a
 * transform chain. Each transform chain center-crops first and then rounds the corners, cuts a
 * circle or blurs. Glide.with(this) binds each request to the view, so the request follows the
 * lifecycle of the screen that hosts it.
 */
package com.obreren.common.tools

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import jp.wasabeef.glide.transformations.BlurTransformation

/** Loads [model] (an address or file) into this view; a resource id is set at once. */
fun ImageView.load(context: Context?, model: Any?) {
    // A resource id skips Glide. Clearing first cancels any pending request for this view, so a
    // slower network load cannot later replace the resource.
    if (model is Int) {
        Glide.with(this).clear(this)
        setImageResource(model)
    } else {
        Glide.with(this).load(model).into(this)
    }
}

fun ImageView.loadRound(context: Context?, model: Any?, radius: Int) {
    // RoundedCorners needs a radius above zero, so a radius of 0 or less becomes 1.
    Glide.with(this).load(model).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(this)
}

fun ImageView.loadRoundAvatar(context: Context?, model: Any?) {
    Glide.with(this).load(model).transform(CenterCrop(), CircleCrop()).into(this)
}

fun ImageView.loadBlur(context: Context?, model: Any?) {
    Glide.with(this).load(model).transform(CenterCrop(), BlurTransformation(25, 3)).into(this)
}

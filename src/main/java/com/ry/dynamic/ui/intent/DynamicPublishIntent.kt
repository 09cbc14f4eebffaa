/*
 * Events the publish view model sends to its screen: a picked batch together with its media kind,
 * and the signal that publishing has succeeded.
 */
package com.ry.dynamic.ui.intent

import com.obreren.common.data.entity.LocalMediaEntity
import com.obreren.common.tools.MediaType

sealed class DynamicPublishIntent {
    data class AddMediaList(val mediaType: MediaType, val localMediaList: List<LocalMediaEntity>?) : DynamicPublishIntent()
    object PublishSuccess : DynamicPublishIntent()
}

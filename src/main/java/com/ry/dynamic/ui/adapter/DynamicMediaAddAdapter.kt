/*
 * A RecyclerView adapter over a private list of picked media, with an add cell after the media
 * while hasAddCell holds. Media are added through addImageMedias or addVideoMedias, and
 * addVideoMedias also switches the adapter into video mode, which hides the add cell. All clicks
 * go to one listener. The add cell reports its position, a media cell opens a preview of the live
 * list, and a delete button removes its item and then reports the removed index and item.
 */
package com.ry.dynamic.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obreren.common.data.entity.LocalMediaEntity
import com.obreren.common.extend.show
import com.obreren.common.tools.load
import com.ry.dynamic.R

/**
 * The picked media with a delete button each, and an add cell after them while more may be
 * added: up to nine pictures, or one video.
 */
class DynamicMediaAddAdapter : RecyclerView.Adapter<DynamicMediaAddAdapter.Holder>() {

    interface OnRecyclerViewItemClickListener {
        /** [position]: the add cell's, which is the count of media added so far. */
        fun onAddClick(position: Int)
        fun onDeleteClick(position: Int, media: LocalMediaEntity)
        fun onPreviewClick(mediaList: MutableList<LocalMediaEntity>, position: Int)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val media: ImageView = itemView.findViewById(R.id.ivMedia)
        val delete: View = itemView.findViewById(R.id.ivDelete)
    }

    private val medias = mutableListOf<LocalMediaEntity>()
    /**
     * Set when a video batch is added. It stays set until deletions empty the list.
     */
    private var isVideo = false
    private var listener: OnRecyclerViewItemClickListener? = null

    fun setOnItemClickListener(listener: OnRecyclerViewItemClickListener) {
        this.listener = listener
    }

    fun addImageMedias(list: List<LocalMediaEntity>) {
        // The nine-picture limit only hides the add cell. Items past nine are still kept.
        medias.addAll(list)
        notifyDataSetChanged()
    }

    fun addVideoMedias(list: List<LocalMediaEntity>) {
        // Video mode is set before the add, so the refresh that follows already hides the add
        // cell.
        isVideo = true
        addImageMedias(list)
    }

    /**
     * For example, 8 pictures give 9 items including the add cell. 9 pictures give 9 items and no
     * add cell. A video gives just the video.
     */
    private val hasAddCell get() = !isVideo && medias.size < MAX_PICTURES

    override fun getItemCount() = medias.size + if (hasAddCell) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_media, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The add cell always comes right after the media, at index medias.size. When hasAddCell
        // is false, that position is never bound.
        val isAddCell = position == medias.size
        holder.delete.show(!isAddCell)
        if (isAddCell) {
            holder.media.load(holder.itemView.context, R.drawable.icon_media_add)
            // The position is read at click time, so earlier deletions are taken into account.
            holder.itemView.setOnClickListener { listener?.onAddClick(holder.bindingAdapterPosition) }
            return
        }
        holder.media.load(holder.itemView.context, medias[position].path)
        // The adapter's own mutable list is passed, not a copy, so the listener sees later
        // deletions.
        holder.itemView.setOnClickListener { listener?.onPreviewClick(medias, holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener {
            // Read at click time so the index matches the list after earlier removals.
            val index = holder.bindingAdapterPosition
            val media = medias.removeAt(index)
            // Emptying the list leaves video mode, which brings the add cell back for a new choice
            // of pictures or a video.
            if (medias.isEmpty()) isVideo = false
            notifyDataSetChanged()
            // The listener runs after both the list and the screen have been updated.
            listener?.onDeleteClick(index, media)
        }
    }

    companion object {
        /**
         * Once this many media are held, the add cell is hidden.
         */
        const val MAX_PICTURES = 9
    }
}

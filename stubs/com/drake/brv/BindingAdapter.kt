/*
 * Stand-in for BRV (com.drake.brv), a RecyclerView adapter library that no registry here serves.
 * Only the members the app calls: item types by model class, onBind/onPayload on a view holder
 * that hands out the row's model and its ViewBinding, and the list of models.
 */
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class to a function that gives the row layout for a model and its position. */
    val typePool = LinkedHashMap<Class<*>, Any?.(Int) -> Int>()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private var onPayload: (BindingViewHolder.(List<Any>) -> Unit)? = null

    private var _models: MutableList<Any?> = mutableListOf()

    var models: List<Any?>?
        get() = _models
        set(value) {
            _models = value.orEmpty().toMutableList()
            notifyDataSetChanged()
        }

    val mutable: MutableList<Any?> get() = _models

    inline fun <reified M> addType(layout: Int) {
        typePool[M::class.java] = { layout }
    }

    inline fun <reified M> addType(noinline block: Any?.(Int) -> Int) {
        typePool[M::class.java] = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onPayload(block: BindingViewHolder.(List<Any>) -> Unit) {
        onPayload = block
    }

    fun addModels(models: List<Any?>?, animation: Boolean = true) {
        if (models.isNullOrEmpty()) return
        val start = _models.size
        _models.addAll(models)
        notifyItemRangeInserted(start, models.size)
    }

    override fun getItemCount() = _models.size

    override fun getItemViewType(position: Int): Int {
        val model = _models[position]
        val type = typePool.entries.firstOrNull { it.key.isInstance(model) }
            ?: throw IllegalStateException("No item type added for ${model?.javaClass?.name}")
        return type.value.invoke(model, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = _models[position]
        onBind?.invoke(holder)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, payloads: MutableList<Any>) {
        val onPayload = onPayload
        if (payloads.isEmpty() || onPayload == null) {
            onBindViewHolder(holder, position)
        } else {
            holder._data = _models[position]
            onPayload.invoke(holder, payloads)
        }
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var _data: Any? = null
            internal set

        val context: Context get() = itemView.context

        /** The position of this row's model in [models]. */
        val modelPosition: Int get() = bindingAdapterPosition

        var viewBinding: ViewBinding? = null

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified B : ViewBinding> getBinding(): B = viewBinding as? B
            ?: (B::class.java.getMethod("bind", View::class.java).invoke(null, itemView) as B).also { viewBinding = it }

        inline fun <reified B : ViewBinding> getBindingOrNull(): B? = try {
            getBinding<B>()
        } catch (e: Exception) {
            null
        }
    }
}

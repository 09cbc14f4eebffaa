/*
 * Shows a bottom popup with a wheel over a list of items. initPopupWindow loads the items and the
 * listener; confirm then passes the item under the wheel and its index to that listener.
 */
package com.obreren.common.dialog

import android.content.Context
import android.view.Gravity
import android.widget.NumberPicker
import android.widget.TextView
import com.obreren.common.R
import razerdp.basepopup.BasePopupWindow

/**
 * A wheel of items at the bottom of the screen; confirm hands the item at the wheel and its
 * position to the listener.
 */
class WheelSelectPopup<T>(context: Context?) : BasePopupWindow(context) {

    /**
     * Lazy so the lookup happens after setContentView in init has run.
     */
    private val wheel: NumberPicker by lazy { findViewById(R.id.wheel) }
    private var items: List<T> = emptyList()
    private var listener: ((T, Int) -> Unit)? = null

    init {
        setContentView(R.layout.popup_wheel_select)
        setPopupGravity(Gravity.BOTTOM)
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // wheel.value is an index into items, since the wheel runs from 0 to the list's last
            // index.
            listener?.invoke(items[wheel.value], wheel.value)
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    fun initPopupWindow(list: List<T>, defaultPosition: Int, listener: (T, Int) -> Unit) {
        items = list
        this.listener = listener
        // Cleared before the range changes, because NumberPicker rejects a new maximum when the
        // current labels are fewer than the range needs; e.g. moving from 3 items to 5 would
        // otherwise throw.
        wheel.displayedValues = null
        wheel.minValue = 0
        // For an empty list the maximum stays at 0.
        wheel.maxValue = (list.size - 1).coerceAtLeast(0)
        wheel.displayedValues = list.map { it.toString() }.toTypedArray()
        // Clamped into the list; e.g. position 7 with 3 items selects index 2.
        wheel.value = defaultPosition.coerceIn(0, wheel.maxValue)
    }
}

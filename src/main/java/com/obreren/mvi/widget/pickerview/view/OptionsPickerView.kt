/*
 * A bottom popup built in code: a bar with cancel and submit text buttons above two NumberPicker
 * wheels. setPicker stores the second-level lists and fills both wheels. After that, each change
 * on the first wheel refills the second wheel from the list at the new position and moves it back
 * to its first item. The builder supplies the context, the buttons' look and the listener that
 * submit calls with both wheel positions.
 */
package com.obreren.mvi.widget.pickerview.view

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.obreren.mvi.widget.pickerview.builder.OptionsPickerBuilder
import razerdp.basepopup.BasePopupWindow

/**
 * A two-level picker at the bottom of the screen: a first wheel, and a second wheel that holds
 * the items of the first wheel's choice. Submit hands both positions to the builder's listener.
 */
class OptionsPickerView<T>(private val builder: OptionsPickerBuilder) : BasePopupWindow(builder.context) {

    private val firstWheel = NumberPicker(builder.context)
    private val secondWheel = NumberPicker(builder.context)
    /**
     * Indexed by first-wheel position: secondItems[i] holds the second-wheel items for first item
     * i.
     */
    private var secondItems: List<List<T>> = emptyList()

    init {
        val context = builder.context
        val bar = LinearLayout(context).apply {
            // -2 is WRAP_CONTENT. Weight 1 lets the cancel button fill the bar and leaves submit
            // at its natural width on the right.
            addView(button(builder.cancelText, builder.cancelColor) { dismiss() }, LinearLayout.LayoutParams(0, -2, 1f))
            addView(button(builder.submitText, builder.submitColor) {
                // The popup is dismissed first. The positions are then read straight from the
                // wheels.
                dismiss()
                // The third position is always 0 because there are only two wheels.
                builder.listener.onOptionsSelect(firstWheel.value, secondWheel.value, 0, it)
            })
        }
        val wheels = LinearLayout(context).apply {
            addView(firstWheel, LinearLayout.LayoutParams(0, -2, 1f))
            addView(secondWheel, LinearLayout.LayoutParams(0, -2, 1f))
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.WHITE)
            addView(bar)
            addView(wheels)
        })
        setPopupGravity(Gravity.BOTTOM)
        // A position past the end of secondItems gets an empty list, which fill shows as one entry
        // without text.
        firstWheel.setOnValueChangedListener { _, _, position -> fill(secondWheel, secondItems.getOrElse(position) { emptyList() }) }
    }

    private fun button(text: String, color: Int, onClick: (TextView) -> Unit) = TextView(builder.context).apply {
        this.text = text
        setTextColor(color)
        textSize = builder.contentTextSize.toFloat()
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick(this) }
    }

    private fun fill(wheel: NumberPicker, items: List<T>) {
        // Clearing first stops the old array, which may be shorter, from being indexed with the
        // new range while min and max change.
        wheel.displayedValues = null
        wheel.minValue = 0
        // 3 items give 0..2. An empty list still gives 0..0.
        wheel.maxValue = (items.size - 1).coerceAtLeast(0)
        // Items are shown through toString. An empty level shows a single entry with no text.
        wheel.displayedValues = if (items.isEmpty()) arrayOf("") else items.map { it.toString() }.toTypedArray()
        // Every refill moves the selection back to the first item.
        wheel.value = 0
    }

    fun setPicker(firstItems: List<T>, secondItems: List<List<T>>) {
        this.secondItems = secondItems
        fill(firstWheel, firstItems)
        // The second wheel starts with the first item's list, matching the first wheel's position
        // 0.
        fill(secondWheel, secondItems.firstOrNull() ?: emptyList())
    }

    fun show() {
        showPopupWindow()
    }
}

/*
 * Collects the look of an options picker through chained setters that each return the builder:
 * centre text colour, text size, visible item count, and the text and colour of the cancel and
 * submit buttons. build hands the builder to OptionsPickerView, which reads these fields and keeps
 * the listener for submit.
 */
package com.obreren.mvi.widget.pickerview.builder

import android.content.Context
import android.graphics.Color
import com.obreren.mvi.widget.pickerview.listener.OnOptionsSelectListener
import com.obreren.mvi.widget.pickerview.view.OptionsPickerView

/** Builds an [OptionsPickerView]; submit calls [listener] with the picked positions. */
class OptionsPickerBuilder(context: Context?, val listener: OnOptionsSelectListener) {
    /**
     * A null context fails at once with IllegalArgumentException.
     */
    val context: Context = requireNotNull(context)
    var textColorCenter = Color.BLACK
    var contentTextSize = 18
    var itemVisibleCount = 7
    var cancelColor = Color.GRAY
    var cancelText = ""
    var submitColor = Color.BLACK
    var submitText = ""

    fun setTextColorCenter(color: Int) = apply { textColorCenter = color }
    fun setContentTextSize(size: Int) = apply { contentTextSize = size }
    fun setItemVisibleCount(count: Int) = apply { itemVisibleCount = count }
    fun setCancelColor(color: Int) = apply { cancelColor = color }
    fun setCancelText(text: String) = apply { cancelText = text }
    fun setSubmitColor(color: Int) = apply { submitColor = color }
    fun setSubmitText(text: String) = apply { submitText = text }

    /**
     * The view reads the button text, colours and size while it is created, so setters called
     * after build do not change it.
     */
    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(this)
}

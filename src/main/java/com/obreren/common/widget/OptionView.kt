/*
 * A horizontal settings row built in code. The init block adds a weighted left label, a right
 * label and a right icon, then sets padding and text colours. It then fills the three views from
 * the layout's styled attributes through the same setters a screen can call later. The three child
 * views are public, so callers can also style them directly.
 */
package com.obreren.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.obreren.common.R

/**
 * A settings row: text on the left, then text and an icon on the right, from the layout's
 * leftText, rightText and rightIcon attributes.
 */
class OptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val leftTextView = AppCompatTextView(context)
    val rightTextView = AppCompatTextView(context)
    val rightIconView = AppCompatImageView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // 16 dp at the sides and 8 dp at the top and bottom, converted to pixels.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        // Width 0 with weight 1 lets the left text take all the space the right text and icon
        // leave, which pushes those two to the end.
        addView(leftTextView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightIconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        leftTextView.setTextColor(context.getColor(R.color.text_color_primary))
        rightTextView.setTextColor(context.getColor(R.color.text_color_normal))
        // Attributes missing from the layout come back as null text and resource id 0. A row
        // created in code without attrs therefore starts with no text and no icon.
        context.obtainStyledAttributes(attrs, R.styleable.OptionView).apply {
            setLeftText(getString(R.styleable.OptionView_leftText))
            setRightText(getString(R.styleable.OptionView_rightText))
            setRightIcon(getResourceId(R.styleable.OptionView_rightIcon, 0))
            // recycle must come after the last read from the TypedArray.
            recycle()
        }
    }

    fun setLeftText(text: String?) {
        leftTextView.text = text
    }

    fun setRightText(text: String?) {
        rightTextView.text = text
    }

    /** 0 removes the icon. */
    fun setRightIcon(resId: Int) {
        rightIconView.setImageResource(resId)
    }
}

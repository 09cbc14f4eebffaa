package com.obreren.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The voice-introduction entry of the user detail page: a labelled row (its player is not part of
 * this program).
 */
class AudioIntroView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

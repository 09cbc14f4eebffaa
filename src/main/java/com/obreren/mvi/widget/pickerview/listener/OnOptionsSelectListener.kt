package com.obreren.mvi.widget.pickerview.listener

import android.view.View

/** The positions picked at each level (a level that is not there gives 0). */
fun interface OnOptionsSelectListener {
    fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
}

package com.obreren.mvi.tools

import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Click listeners that let one click through per window, so a shaking finger does not act twice.
 */
object RxClickTools {

    fun View.setOnShakeProofClickListener(windowDuration: Long = 500L, onClick: () -> Unit): Disposable =
        clicks().throttleFirst(windowDuration, TimeUnit.MILLISECONDS).subscribe { onClick() }

    fun setOnShakeProofClickListener(view: View, onClick: () -> Unit): Disposable =
        view.setOnShakeProofClickListener(onClick = onClick)
}

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable = apply {
    compositeDisposable.add(this)
}

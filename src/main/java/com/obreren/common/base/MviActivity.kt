/*
 * Base screen that wires a view binding and a view model before any subclass code runs. onCreate
 * inflates the binding by reflection, gets the view model, then calls the subclass hooks in a
 * fixed order. Subclasses collect the view model's intents through intentCallback.
 */
package com.obreren.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

/**
 * A screen with a view binding [VB] (inflated through its static inflate) and a view model [VM]
 * that reports intents [I].
 */
abstract class MviActivity<VB : ViewBinding, VM : MviViewModel<I>, I>(
    private val viewModelClass: Class<VM>,
    private val titleRes: Int = 0
) : AppCompatActivity() {

    lateinit var binding: VB
    lateinit var viewModel: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the first type argument of the direct superclass, so a screen must extend
        // MviActivity directly with a concrete binding class; an intermediate generic subclass
        // makes this cast fail.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // Calls the binding's static inflate(LayoutInflater), hence the null receiver.
        binding = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(binding.root)
        // Scoped to this activity, so the same view model survives a configuration change.
        viewModel = ViewModelProvider(this).get(viewModelClass)
        // A titleRes of 0 keeps the default title.
        if (titleRes != 0) {
            setTitle(titleRes)
        }
        immersionBar()
        // The view is set up and listeners attached before subscriptions start and before
        // loadData, so any result loadData triggers finds its collectors in place.
        initView()
        initListener()
        onSubscribe()
        loadData()
    }

    open fun immersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).supportActionBar(true).init()
    }

    fun fullScreen() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    abstract fun initView()

    abstract fun initListener()

    abstract fun onSubscribe()

    open fun loadData() {}

    /** Collects the view model's intents on the main thread while this screen is alive. */
    fun intentCallback(block: suspend (I) -> Unit) {
        // lifecycleScope is cancelled when the activity is destroyed, which ends the collection.
        lifecycleScope.launch { viewModel.intent.collect { block(it) } }
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

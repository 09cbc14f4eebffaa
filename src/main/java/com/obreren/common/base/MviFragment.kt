package com.obreren.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType

/**
 * A fragment with a view binding [VB] and a view model [VM] that reports intents [I]. lazyLoad runs
 * the first time the fragment is resumed (or again after [_isLoaded] is cleared), unLazyLoad on
 * every later resume.
 */
abstract class MviFragment<VB : ViewBinding, VM : MviViewModel<I>, I>(
    private val viewModelClass: Class<VM>
) : Fragment() {

    lateinit var binding: VB
    lateinit var viewModel: VM

    protected var _isLoaded = false

    /** Cleared when the view is destroyed. */
    val autoDisposable = CompositeDisposable()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this).get(viewModelClass)
        initData(savedInstanceState)
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        binding = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        onSubscribe()
    }

    override fun onResume() {
        super.onResume()
        if (!_isLoaded) {
            _isLoaded = true
            lazyLoad()
        } else {
            unLazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        autoDisposable.clear()
    }

    open fun initData(savedInstanceState: Bundle?) {}

    abstract fun initView()

    abstract fun initListener()

    abstract fun onSubscribe()

    open fun lazyLoad() {}

    open fun unLazyLoad() {}

    /** Collects the view model's intents on the main thread while the view is alive. */
    fun intentCallback(block: suspend (I) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.intent.collect { block(it) } }
    }
}

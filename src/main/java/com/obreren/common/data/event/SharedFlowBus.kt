package com.obreren.common.data.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * An event bus on shared flows. An event's key is an instance of its class, usually built with no
 * arguments; posting and observing match by that class. Sticky events keep the last value for
 * observers that subscribe later.
 */
object SharedFlowBus {
    private val events = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>()
    private val stickyEvents = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>()

    private fun flowOf(map: ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>, key: Any, replay: Int) =
        map.getOrPut(key.javaClass) { MutableSharedFlow(replay, extraBufferCapacity = 64) }

    fun <T : Any> post(key: T, value: T) {
        flowOf(events, key, 0).tryEmit(value)
    }

    fun <T : Any> postSticky(key: T, value: T) {
        flowOf(stickyEvents, key, 1).tryEmit(value)
    }

    /** Delivers the events posted from now on, on the main thread, until [lifecycle] is destroyed. */
    fun <T : Any> observer(key: T, lifecycle: Lifecycle, block: (T) -> Unit) {
        collect(flowOf(events, key, 0), lifecycle, block)
    }

    /** As [observer], for sticky events: the last one posted before is delivered first. */
    fun <T : Any> observerSticky(key: T, lifecycle: Lifecycle, block: (T) -> Unit) {
        collect(flowOf(stickyEvents, key, 1), lifecycle, block)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> collect(flow: MutableSharedFlow<Any>, lifecycle: Lifecycle, block: (T) -> Unit) {
        lifecycle.coroutineScope.launch {
            flow.collect { block(it as T) }
        }
    }
}

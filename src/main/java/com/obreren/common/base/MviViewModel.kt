package com.obreren.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obreren.common.data.HttpCode
import com.obreren.common.data.entity.BaseResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A view model that reports to its screen through intents of type [I].
 */
abstract class MviViewModel<I> : ViewModel() {

    protected val _intent = MutableSharedFlow<I>(extraBufferCapacity = 64)

    val intent: SharedFlow<I> = _intent

    protected infix fun MutableSharedFlow<I>.emitCoroutine(value: I) {
        viewModelScope.launch { emit(value) }
    }

    /**
     * Runs the request in viewModelScope. A response with the success code goes to [success], any
     * other code to [fail]; a transport error goes to [fail] as a response with
     * [HttpCode.NETWORK_ERROR] and the error's message. [after] runs last in every case.
     */
    fun <T> Flow<BaseResponse<T>>.httpCoroutine(
        showLoading: Boolean = false,
        success: (BaseResponse<T>) -> Unit = {},
        fail: (BaseResponse<T>) -> Unit = {},
        after: (isSuccess: Boolean, message: String) -> Unit = { _, _ -> }
    ) {
        val request = this
        viewModelScope.launch {
            val response = try {
                withContext(Dispatchers.IO) { request.first() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                @Suppress("UNCHECKED_CAST")
                BaseResponse(HttpCode.NETWORK_ERROR.code, e.message ?: e.javaClass.simpleName, null as T)
            }
            val isSuccess = response.code == HttpCode.SUCCESS.code
            if (isSuccess) success(response) else fail(response)
            after(isSuccess, response.message)
        }
    }
}

/*
 * Loads one page of a visitor list and turns the answer into view intents. A first page with no
 * rows gives the empty state; any other answer gives the rows with a has-more flag. The refresh
 * end is emitted after the call, followed by the message when it failed.
 */
package com.ry.user.ui.vm

import com.obreren.common.base.MviViewModel
import com.obreren.common.http.toRequestBody
import com.ry.user.api.VisitorListPost
import com.ry.user.api.userService
import com.ry.user.ui.intent.VisitorListIntent

class VisitorListViewModel : MviViewModel<VisitorListIntent>() {
    var page = 1
    val size = 20

    /** type 1: who visited the user; 2: whom the user visited. */
    fun loadVisitorList(type: Int) {
        userService.getVisitorList(VisitorListPost(type, page, size).toRequestBody()).httpCoroutine(success = {
            if (page == 1 && it.data.isEmpty()) {
                _intent emitCoroutine VisitorListIntent.ShowEmpty
            } else {
                // A full page means more may follow: 20 rows give true, 13 give false.
                _intent emitCoroutine VisitorListIntent.AddVisitorList(it.data.size == size, it.data)
            }
        }, after = { isSuccess, message ->
            _intent emitCoroutine VisitorListIntent.FinishRefresh
            if (!isSuccess) {
                _intent emitCoroutine VisitorListIntent.ShowError(message)
            }
        })
    }
}

/*
 * Stand-in for BRV's PageRefreshLayout, on the served SmartRefreshLayout: the content, and a
 * loading, an empty and an error view in its place, with the app's callbacks for each state.
 * The empty and error views are the common_state_empty_view layout.
 */
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.obreren.common.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    private val stateContainer = FrameLayout(context)
    private lateinit var contentView: View
    private val loadingView = ProgressBar(context)
    private val emptyView by lazy { inflateStateView() }
    private val errorView by lazy { inflateStateView() }

    private var onLoading: (View.(Any?) -> Unit)? = null
    private var onEmpty: (View.(Any?) -> Unit)? = null
    private var onError: (View.(Any?) -> Unit)? = null
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null

    init {
        setRefreshFooter(ClassicsFooter(context))
        setOnRefreshListener { onRefresh?.invoke(this) }
        setOnLoadMoreListener { onLoadMore?.invoke(this) }
    }

    override fun onFinishInflate() {
        contentView = getChildAt(childCount - 1)
        removeView(contentView)
        stateContainer.addView(contentView)
        stateContainer.addView(loadingView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        loadingView.visibility = View.GONE
        addView(stateContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        super.onFinishInflate()
    }

    private fun inflateStateView(): View =
        LayoutInflater.from(context).inflate(R.layout.common_state_empty_view, stateContainer, false).also {
            stateContainer.addView(it)
        }

    private fun showState(view: View) {
        for (i in 0 until stateContainer.childCount) {
            stateContainer.getChildAt(i).visibility = if (stateContainer.getChildAt(i) === view) View.VISIBLE else View.GONE
        }
    }

    fun onLoading(block: View.(Any?) -> Unit) = apply { onLoading = block }
    fun onEmpty(block: View.(Any?) -> Unit) = apply { onEmpty = block }
    fun onError(block: View.(Any?) -> Unit) = apply { onError = block }
    fun onRefresh(block: PageRefreshLayout.() -> Unit) = apply { onRefresh = block }
    fun onLoadMore(block: PageRefreshLayout.() -> Unit) = apply { onLoadMore = block }

    /**
     * With [refresh], the pull-down refresh runs (and calls onRefresh); otherwise the loading view
     * shows and onLoading is called.
     */
    fun showLoading(tag: Any? = null, refresh: Boolean = true) {
        if (refresh) {
            showState(contentView)
            autoRefresh()
        } else {
            showState(loadingView)
            onLoading?.invoke(loadingView, tag)
        }
    }

    /** Shows the content; without [hasMore], load-more stops at the end of the list. */
    fun showContent(hasMore: Boolean = true, tag: Any? = null) {
        showState(contentView)
        setEnableLoadMore(true)
        setNoMoreData(!hasMore)
    }

    fun showEmpty(tag: Any? = null) {
        showState(emptyView)
        finishRefresh()
        onEmpty?.invoke(emptyView, tag)
    }

    /** Shows the error view with the message given as [tag], then calls onError. */
    fun showError(tag: Any? = null, force: Boolean = false) {
        showState(errorView)
        finishRefresh()
        errorView.findViewById<TextView>(R.id.stateEmptyViewMsg).text = tag as? String ?: ""
        onError?.invoke(errorView, tag)
    }
}

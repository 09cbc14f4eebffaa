/*
 * Shows a paged, refreshable list of visitor records whose kind comes from the "type" fragment
 * argument. The refresh layout's loading, refresh and load-more callbacks ask VisitorListViewModel
 * for a page, and the intents it sends back fill the RecyclerView, show the empty or error state,
 * or end the refresh. The view model's page counter is shared state: the fragment resets it to 1
 * before a fresh load and advances it after each delivered page. For type 1, users without VIP are
 * shown a VIP popup on an empty list or, for NormalVip members, when they scroll far enough.
 */
package com.ry.user.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obreren.common.arouter.RouterTools
import com.obreren.common.base.MviFragment
import com.obreren.common.data.Gender
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.Vip
import com.obreren.common.databinding.CommonStateEmptyViewBinding
import com.obreren.common.databinding.RefreshlayoutRecyclerviewBinding
import com.obreren.common.tools.getBinding
import com.obreren.common.tools.loadRoundAvatar
import com.obreren.mvi.tools.RxClickTools
import com.drake.brv.utils.addModels
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.ry.user.R
import com.ry.user.data.VisitorListRsp
import com.ry.user.ui.dialog.VisitorOpenVipPopup
import com.ry.user.ui.intent.VisitorListIntent
import com.ry.user.ui.vm.VisitorListViewModel

/**
 * 谁访问过我、我访问过谁
 */
class VisitorListFragment : MviFragment<RefreshlayoutRecyclerviewBinding, VisitorListViewModel, VisitorListIntent>
    (VisitorListViewModel::class.java) {

    /**
     * Read in initData from the "type" argument and falls back to 1 when arguments are null or
     * lack the key; it picks the VIP branches below and is passed to every load.
     */
    private var type: Int = 1

    /**
     * Sets the position that triggers the VIP popup while scrolling: the item at index COUNT - 1,
     * which is the tenth row.
     */
    private val COUNT = 10

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        type = arguments?.getInt("type", 1) ?: 1
    }

    override fun initView() {
        binding.recyclerView.linear().divider {
            setDivider(10, true)
        }.setup {
            this.addType<VisitorListRsp>(R.layout.item_visitor)
            this.onBind {
                val visitor = getModel<VisitorListRsp>()
                itemView.findViewById<TextView>(R.id.tvNickname).text = visitor.nickname
                itemView.findViewById<ImageView>(R.id.ivAvatar).loadRoundAvatar(context, visitor.avatar)
            }
        }.models = emptyList()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Runs on every scroll event, so a popup is created each time the event fires
                // while the last visible position is still 9.
                if (type == 1 && MMKVUser.memberLevel == Vip.NormalVip.type) {
                    if ((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == COUNT - 1) {
                        // 列表滑动到第10条时创建开通VIP弹窗
                        VisitorOpenVipPopup(
                            context,
                            1
                        )
                    }
                }
            }
        })
    }

    override fun initListener() {
        binding.refreshLayout.onError { }
        binding.refreshLayout.onEmpty { payload ->
            val view = this
            // The empty icon is replaced only for type 1; other types keep the default icon and
            // take their message from a String payload, if one is given.
            view.getBinding<CommonStateEmptyViewBinding>().run {
                if (type == 1) {
                    // 没有访问记录时，非VIP且不是女性用户则提示开通VIP
                    if (MMKVUser.memberLevel == Vip.NoVip.type && MMKVUser.gender.toInt() != Gender.Woman.type) {
                        stateEmptyViewMsg.text = view.context.getString(R.string.empty_open_vip)
                        with(RxClickTools) {
                            stateEmptyViewMsg.setOnShakeProofClickListener {
                                RouterTools.User.startOpenVipActivity(view.context, 0)
                            }
                        }
                        VisitorOpenVipPopup(
                            view.context,
                            0
                        ).showPopupWindow()
                    } else {
                        stateEmptyViewMsg.text = view.context.getString(R.string.empty_visitor)
                    }
                    stateEmptyViewIcon.setImageResource(R.drawable.icon_empty_visitor)
                } else if (payload is String)
                    stateEmptyViewMsg.text = payload
            }
        }
        binding.refreshLayout.onLoading {
            // Loading and refresh both restart from page 1, so the next AddVisitorList replaces
            // the list instead of appending to it.
            viewModel.page = 1
            viewModel.loadVisitorList(type)
        }
        binding.refreshLayout.onRefresh {
            viewModel.page = 1
            viewModel.loadVisitorList(type)
        }
        binding.refreshLayout.onLoadMore {
            // Load-more keeps the current page, which the last AddVisitorList has already
            // advanced.
            viewModel.loadVisitorList(type)
        }
    }

    override fun lazyLoad() {
        binding.refreshLayout.showLoading(refresh = false)
    }

    override fun onSubscribe() {
        intentCallback {
            when (it) {
                is VisitorListIntent.AddVisitorList -> {
                    binding.refreshLayout.showContent(it.hasMore)
                    // A page above 1 is appended. For example, the first load uses page 1, so
                    // setModels runs and page becomes 2; load-more then fetches page 2, addModels
                    // appends it, and page becomes 3.
                    if (viewModel.page > 1) {
                        binding.recyclerView.addModels(it.memberList, true)
                    } else {
                        binding.recyclerView.setModels(it.memberList)
                    }
                    viewModel.page = viewModel.page + 1
                }

                VisitorListIntent.ShowEmpty -> {
                    binding.refreshLayout.showEmpty()
                }

                is VisitorListIntent.ShowError -> {
                    binding.refreshLayout.showError(it.msg)
                }

                VisitorListIntent.FinishRefresh -> {
                    // Only one of the two operations can be running, so just that one is finished.
                    if (binding.refreshLayout.isRefreshing)
                        binding.refreshLayout.finishRefresh()
                    else if (binding.refreshLayout.isLoading)
                        binding.refreshLayout.finishLoadMore()
                }

                else -> {}
            }
        }
    }
}

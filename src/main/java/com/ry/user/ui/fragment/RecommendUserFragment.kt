/*
 * Shows a paged, pull-to-refresh list of user cards whose query settings live in
 * RecommendViewModel, and updates it from the intents that view model emits. initData seeds the
 * type and filter defaults, initListener makes loading or refreshing reset page to 1, and
 * onSubscribe replaces or appends each result before advancing page. Follow and greet results
 * patch single rows through adapter payloads, while bus events apply new filters or mark followed
 * users. Recharge and verification intents open dialogs, and each recharge dialog replaces any
 * earlier one under its tag.
 */
package com.ry.user.ui.fragment

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obreren.common.arouter.RouterTools
import com.obreren.common.base.MviFragment
import com.obreren.common.data.AuthState
import com.obreren.common.data.HomeType
import com.obreren.common.data.MMKVDevice
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.RechargeBusinessType
import com.obreren.common.data.RechargeFromPage
import com.obreren.common.data.Vip
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.obreren.common.databinding.RecommendUserRefreshloyoutBinding
import com.obreren.common.dialog.MessagePopup
import com.obreren.common.extend.dp2px
import com.obreren.common.extend.remove
import com.obreren.common.extend.show
import com.obreren.common.extend.smoothScrollToPosition
import com.obreren.common.tools.load
import com.obreren.common.tools.loadBlur
import com.obreren.common.tools.loadRound
import com.obreren.common.tools.loadRoundAvatar
import com.obreren.mvi.tools.RxClickTools
import com.obreren.mvi.tools.logD
import com.drake.brv.utils.addModels
import com.drake.brv.utils.divider
import com.drake.brv.utils.getMutable
import com.drake.brv.utils.linear
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.ry.user.R
import com.ry.user.data.UserRsp
import com.ry.user.databinding.ItemRecommendUserAlbumsBinding
import com.ry.user.databinding.ItemRecommendUserBinding
import com.ry.user.ui.intent.RecommendIntent
import com.ry.user.ui.vm.RecommendViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RecommendUserFragment :
    MviFragment<RecommendUserRefreshloyoutBinding, RecommendViewModel, RecommendIntent>(
        RecommendViewModel::class.java
    ) {

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // A missing arguments bundle yields type 0; priority is then 1 only for the Recommend home
        // type and 2 for every other type.
        viewModel.type = arguments?.getInt("type") ?: 0
        viewModel.priority = if (viewModel.type == HomeType.Recommend.no) 1 else 2
        viewModel.city = ""
        viewModel.isGood = false
        // Filter defaults are age 18 to 100, emotionalState -1, empty city and education, and
        // isGood off; refresh later overwrites all six from a filter event.
        viewModel.ageBegin = 18
        viewModel.ageEnd = 100
        viewModel.emotionalState = -1
        viewModel.education = ""
    }

    override fun initView() {
        binding.recyclerView.linear()
            .divider { setDivider(10, true) }
            .setup {
            // UserRsp is the only type registered here, which the FollowUserSuccess handler relies
            // on when it casts every model to UserRsp.
            addType<UserRsp>(R.layout.item_recommend_user)
            onBind {
                getBindingOrNull<ItemRecommendUserBinding>()?.run {
                    val item = _data as? UserRsp ?: return@onBind
                    ivAvatar.loadRoundAvatar(context, item.avatar)
                    tvNickname.text = item.nickname
                    // Builds the info line from city, age, education, occupation and income,
                    // skipping blank parts so no empty segment or doubled separator appears. For
                    // example, a blank city, age 25, a set occupation and the rest blank gives
                    // "25" plus the age unit, then " | " and the occupation.
                    val text = StringBuilder()
                    if (item.city.isNotBlank()) {
                        text.append(item.city).append(" | ")
                    }
                    text.append(item.age.toString()).append(getString(R.string.unit_age))
                    if (item.education.isNotBlank()) {
                        text.append(" | ").append(item.education)
                    }
                    if (item.occupation.isNotBlank()) {
                        text.append(" | ").append(item.occupation)
                    }
                    if (item.income.isNotBlank()) {
                        text.append(" | ").append(item.income)
                    }
                    tvUserInfo.text = text.toString()
                    ivRealAvatarAuth.show(item.realAvatarAuthState == AuthState.Success.state)
                    // Relations 1 and 3 both count as already connected: the card shows the chat
                    // icon, and the same test in the click handler below opens a chat instead of
                    // sending a follow request.
                    if (item.relation == 1 || item.relation == 3) {
                        ivCardChat.load(context, com.obreren.commonres.R.drawable.icon_chat)
                    } else {
                        ivCardChat.load(context, com.obreren.commonres.R.drawable.icon_acrost)
                    }
                    if (item.goodIcon.isNotEmpty()) {
                        ivGoodTag.show()
                        ivGoodTag.load(context, item.goodIcon)
                    } else {
                        ivGoodTag.remove()
                    }
                    // Every branch sets visibility explicitly because rows are recycled; an
                    // unknown member value hides the badge rather than keeping the previous row's
                    // icon.
                    when (item.member) {
                        Vip.NoVip.type -> ivVipLevel.remove()
                        Vip.NormalVip.type -> {
                            ivVipLevel.show()
                            ivVipLevel.setImageResource(com.obreren.commonres.R.drawable.icon_home_normal_vip)
                        }
                        Vip.SVip.type -> {
                            ivVipLevel.show()
                            ivVipLevel.setImageResource(com.obreren.commonres.R.drawable.icon_home_important_vip)
                        }
                        Vip.SSVip.type -> {
                            ivVipLevel.show()
                            ivVipLevel.setImageResource(com.obreren.commonres.R.drawable.icon_home_super_vip)
                        }
                        else -> ivVipLevel.remove()
                    }
                    // Tags 1 and 2 use the label view and tag 3 uses the avatar tag view; each
                    // branch hides the other view, so a recycled row never shows both.
                    when (item.avatarTag) {
                        1 -> {
                            ivAvatarTag.remove()
                            ivLabel.show()
                            ivLabel.setImageResource(com.obreren.commonres.R.drawable.icon_new)
                        }
                        2 -> {
                            ivAvatarTag.remove()
                            ivLabel.show()
                            ivLabel.setImageResource(com.obreren.commonres.R.drawable.icon_old)
                        }
                        3 -> {
                            ivLabel.remove()
                            ivAvatarTag.show()
                            ivAvatarTag.setImageResource(com.obreren.commonres.R.drawable.icon_integrity)
                        }
                        else -> {
                            ivAvatarTag.remove()
                            ivLabel.remove()
                        }
                    }
                    layoutOnlineLabel.show(item.online == 1)
                    // A user without albums shows the introduction text; otherwise a horizontal
                    // album list is set up on each bind and fed the album URLs.
                    if (item.albums.isEmpty()) {
                        tvIntro.show()
                        tvIntro.text = item.introduction
                        layoutDynamic.remove()
                    } else {
                        tvIntro.remove()
                        layoutDynamic.show()
                        layoutDynamic.linear(RecyclerView.HORIZONTAL).setup {
                            addType<String> { R.layout.item_recommend_user_albums }
                            onBind {
                                getBindingOrNull<ItemRecommendUserAlbumsBinding>()?.run {
                                    val url = _data as? String ?: return@onBind
                                    // Photos are blurred only when the card has a good icon, the
                                    // signed-in user's member level is NoVip and the card's
                                    // weChatType is 1; any other combination loads them with 2 dp
                                    // rounded corners.
                                    if (item.goodIcon.isNotEmpty() && MMKVUser.memberLevel == Vip.NoVip.type && item.weChatType == 1) {
                                        imageView.loadBlur(context, url)
                                    } else {
                                        imageView.loadRound(context, url, 2.dp2px().toInt())
                                    }
                                }
                            }
                        }.models = item.albums
                    }
                    with(RxClickTools) {
                        cardChat.setOnShakeProofClickListener {
                            if (item.relation == 1 || item.relation == 3) {
                                RouterTools.Message.startC2CChatActivity(
                                    context, item.userId.toString(),
                                    item.nickname, item.avatar
                                )
                            } else {
                                //没关注、没打招呼请求后台
                                viewModel.follow(item.userId, modelPosition)
                            }
                        }
                        root.setOnShakeProofClickListener {
                            RouterTools.User.startUserInfoActivity(context, item.userId)
                        }
                    }
                }
            }
            // Payload updates skip the full bind: "follow" only swaps the chat icon, and other
            // payload strings leave the row unchanged here.
            onPayload { payloads ->
                getBindingOrNull<ItemRecommendUserBinding>()?.run {
                    payloads.forEach { payload ->
                        when (payload) {
                            "follow" -> {       //关注成功 刷新聊天按钮
                                ivCardChat.load(context, com.obreren.commonres.R.drawable.icon_chat)
                            }
                        }
                    }
                }

            }
        }.models = emptyList()
    }

    override fun initListener() {
        //滑动到最后一条，显示自定义加载状态
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as LinearLayoutManager).apply {
                    // Once the last item is visible, the footer is set to follow the content
                    // again, undoing the switch-off made when the footer is tapped.
                    if (findLastVisibleItemPosition() == itemCount - 1) {
                        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
                    }
                }
            }
        })
        //添加底部刷新样式
        if (viewModel.type == HomeType.Recommend.no) {
            // The Recommend type gets one footer layout and every other type gets the good footer
            // layout; either inflated view is cast to ClassicsFooter.
            binding.refreshLayout
                .setRefreshFooter(
                    LayoutInflater.from(context)
                        .inflate(com.obreren.common.R.layout.recommend_refresh_footer, null)
                            as ClassicsFooter
                )
        } else {
            binding.refreshLayout
                .setRefreshFooter(
                    LayoutInflater.from(context)
                        .inflate(com.obreren.common.R.layout.good_refresh_footer, null)
                            as ClassicsFooter
                )
        }
        //点击刷新图片
        binding.refreshLayout.getRefreshFooter()?.getView()?.let { footerView ->
            with(RxClickTools) {
                // Tapping the footer stops it from following the content, then queues the scroll
                // to the top on the layout rather than running it inside the click handler.
                footerView.setOnShakeProofClickListener {
                    binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
                    binding.refreshLayout.post {
                        binding.recyclerView.smoothScrollToPosition(0, 0)
                    }
                }
            }
        }
        // Footer following starts enabled; only the footer tap turns it off, and reaching the last
        // item turns it back on.
        binding.refreshLayout.setEnableFooterFollowWhenNoMoreData(true)
        binding.refreshLayout.run {
            // The error and empty callbacks do nothing; only loading, refresh and load-more issue
            // requests.
            onError { }
            onEmpty { }
            // Showing the loading state and pulling to refresh both restart from page 1, while
            // load-more sends the current page, which onSubscribe has already advanced after the
            // previous result.
            onLoading {
                viewModel.page = 1
                viewModel.loadRecommendUser()
            }
            onRefresh {
                viewModel.page = 1
                viewModel.loadRecommendUser()
            }
            onLoadMore {
                viewModel.loadRecommendUser()
            }
        }
        logD("====onFragment - initListener end")
    }

    /**
     * Reverse-geocodes a coordinate on the IO dispatcher, asking for at most one address. From API
     * 33 the result arrives through the listener; before that the deprecated blocking call returns
     * it directly, and both paths end in the list overload below. It does nothing if the fragment
     * has no context.
     */
    private fun onGeocoderAddress(lat: Double, long: Double) {
        lifecycleScope.launch(Dispatchers.IO) {
            val context = context ?: return@launch
            val geocoder = Geocoder(context, Locale.getDefault())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                geocoder.getFromLocation(lat, long, 1) { addresses: MutableList<Address> ->
                    onGeocoderAddress(addresses)
                }
            } else {      //代码兼容
                @Suppress("DEPRECATION")
                onGeocoderAddress(geocoder.getFromLocation(lat, long, 1))
            }
        }
    }

    /**
     * Null or empty results leave the stored city unchanged; otherwise only the first address is
     * used, with adminArea and locality going to the device store and locality alone to the user's
     * city.
     */
    private fun onGeocoderAddress(addresses: List<Address>?) {
        if (addresses.isNullOrEmpty()) {
            return
        }
        val address = addresses[0]
        MMKVDevice.changeCity(address.adminArea, address.locality)
        MMKVUser.city = address.locality
    }

    override fun lazyLoad() {
        // Shows the loading state without a pull-refresh animation, which runs the onLoading block
        // set in initListener and so requests page 1.
        binding.refreshLayout.showLoading(refresh = false)
    }

    override fun onSubscribe() {
        intentCallback {
            when (it) {
                is RecommendIntent.AddMemberList -> {
                    // hasMore tells the refresh layout whether load-more stays available.
                    binding.refreshLayout.showContent(it.hasMore)
                    // Page 1 replaces the list and later pages append, and page is advanced only
                    // here. For example, a refresh loads page 1 with setModels and leaves page at
                    // 2; the next load-more appends page 2 and leaves it at 3.
                    if (viewModel.page > 1) {
                        binding.recyclerView.addModels(it.memberList, true)
                    } else {
                        binding.recyclerView.setModels(it.memberList)
                    }
                    viewModel.page++
                }
                is RecommendIntent.AccostSuccess -> {   //打招呼成功
                    // The position comes from the request and the list may have changed since, so
                    // the row is only updated if it is still there and its userId still matches.
                    val userInfo = binding.recyclerView.getMutable().getOrNull(it.position) as? UserRsp
                    if (userInfo != null && userInfo.userId == it.userId) {
                        userInfo.hitOnMe = true  //刷新列表对象数据
                        binding.recyclerView.adapter?.notifyItemChanged(it.position, "hitOn")
                    }
                }
                is RecommendIntent.FollowSuccess -> {   //关注成功
                    // This uses the same position-and-userId check as AccostSuccess; the "follow"
                    // payload makes onPayload switch the card to the chat icon.
                    val userInfo = binding.recyclerView.getMutable().getOrNull(it.position) as? UserRsp
                    if (userInfo != null && userInfo.userId == it.userId) {
                        userInfo.hitOnMe = true  //刷新列表对象数据
                        binding.recyclerView.adapter?.notifyItemChanged(it.position, "follow")
                    }
                }
                RecommendIntent.ShowEmpty -> binding.refreshLayout.showEmpty()
                is RecommendIntent.ShowError -> {
                    binding.refreshLayout.showError(it.msg)
                }
                RecommendIntent.FinishRefresh -> {
                    // Ends whichever of refresh or load-more is running; if neither is active,
                    // nothing happens.
                    if (binding.refreshLayout.isRefreshing) {
                        binding.refreshLayout.finishRefresh()
                    } else if (binding.refreshLayout.isLoading) {
                        binding.refreshLayout.finishLoadMore()
                    }

                }
                is RecommendIntent.ShowRechargeRemind -> {       //触发充值提醒
                    // isFirst picks the first-recharge dialog over the regular recharge dialog.
                    if (it.isFirst) {
                        showFirstDialogFragment()
                    } else {
                        showRechargeRemind()
                    }

                }
                RecommendIntent.ShowRealAvatarAuthRemind -> {     //触发真人认证提醒
                    showRealAvatarAuthRemindDialog()
                }
                RecommendIntent.ShowRealNameAuthRemind -> {       //触发实名认证提醒
                    showRealNameAuthRemindDialog()
                }
            }
        }
        // The sticky observer also receives the latest filter posted before this fragment
        // subscribed, but it is applied only while MMKVUser.refreshFilter is set.
        SharedFlowBus.observerSticky(FlowBusTag.FilterSearchUser(), lifecycle) {
            if (MMKVUser.refreshFilter) {   //是否需要筛选列表下拉刷新
                refresh(it.startAge, it.endAge, it.city, it.emotionalState, it.education, it.isGood)
            }
        }
        SharedFlowBus.observer(FlowBusTag.FollowUserSuccess(), lifecycle) {
            // The scan runs on the main thread, where the list is also replaced, so the two never
            // overlap. Every row with that userId is updated, not just the first.
            lifecycleScope.launch(Dispatchers.Main) {
                //关注成功匹配列表找这个用户，需要对比userId - 判断当前用户是否在列表中
                for ((index, item) in binding.recyclerView.getMutable().withIndex()) {
                    val user = item as UserRsp
                    if (user.userId == it.userId) {
                        // Setting relation to 1 makes later binds show the chat icon and route the
                        // chat button to a conversation; the "follow" payload updates the icon
                        // already on screen.
                        user.relation = 1
                        binding.recyclerView.adapter?.notifyItemChanged(index, "follow")
                    }
                }
            }

        }
    }

    /**
     * 认证实名提示弹窗
     */
    private fun showRealNameAuthRemindDialog() {
        // The confirm action opens the same auth screen as the avatar reminder below.
        MessagePopup(
            requireContext(),
            message = getString(com.obreren.commonres.R.string.dialog_message_auth_real_name_remind),
            confirmText = getString(com.obreren.commonres.R.string.go_auth),
            confirmClick = {
                //去真人认证
                RouterTools.User.startMyAuthActivity(context)
            }
        ).showPopupWindow()
    }

    /**
     * 认证人脸提示弹窗
     */
    private fun showRealAvatarAuthRemindDialog() {
        MessagePopup(
            requireContext(),
            message = getString(com.obreren.commonres.R.string.dialog_message_auth_real_avatar_remind),
            confirmText = getString(com.obreren.commonres.R.string.go_auth),
            confirmClick = {
                //去真人认证
                RouterTools.User.startMyAuthActivity(context)
            }
        ).showPopupWindow()
    }

    private fun refresh(
        startAge: Int,
        endAge: Int,
        city: String,
        emotionalState: Int,
        education: String,
        isGood: Boolean
    ) {
        viewModel.ageBegin = startAge
        viewModel.ageEnd = endAge
        viewModel.emotionalState = emotionalState
        viewModel.education = education
        viewModel.city = city
        viewModel.isGood = isGood
        // When visible, the list reloads at once from page 1; when hidden, _isLoaded is cleared so
        // the new filters take effect through a later lazy load instead of loading off-screen.
        if (isVisible) {
            binding.refreshLayout.showLoading(refresh = false)
        } else {
            _isLoaded = false
        }

    }

    /**
     * 触发充值提醒
     */
    private fun showRechargeRemind() {
        //更改充值弹窗
        childFragmentManager.findFragmentByTag("recharge")?.let {
            // The earlier recharge dialog is removed with a synchronous commit, so it is gone
            // before the new one is added under the same tag; the state-loss variant does not
            // throw if state was already saved.
            childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        val dialogFragment =
            RouterTools.User.getRechargeDialogFragment(
                context,
                RechargeFromPage.AccostPage, RechargeBusinessType.Quick
            )
        // The "recharge" tag is what the lookup above finds on the next reminder.
        dialogFragment.show(childFragmentManager, "recharge")
    }

    /**
     * 首冲弹窗
     */
    private fun showFirstDialogFragment() {
        //更改首冲弹窗
        childFragmentManager.findFragmentByTag("first_recharge")?.let {
            // This follows the same replace-then-show pattern as showRechargeRemind, keyed by
            // "first_recharge".
            childFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        val dialogFragment =
            RouterTools.User.getFirstRechargeDialogFragment(
                context,
                4
            )
        dialogFragment.show(childFragmentManager, "first_recharge")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}

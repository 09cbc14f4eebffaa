/*
 * Drives the profile ("mine") screen of an MVI fragment. It renders cached user and device data
 * from MMKVUser and MMKVDevice, reacts to intents sent back by MainMineViewModel, and routes taps
 * to other screens through RouterTools. lazyLoad runs the fuller load: user basic info, banner,
 * profile progress, sign-in state and list, the visitor unread badge and the avatar reminder
 * popup. unLazyLoad repeats only part of that and reuses a cached banner list. Sign-in and blind
 * state are kept on the view model and read both when rendering and in the click handlers, while
 * the banner's auto-scroll is started in onResume and stopped in onPause.
 */
package com.ry.user.ui.fragment

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obreren.common.BusinessApplication
import com.obreren.common.arouter.RouterTools
import com.obreren.common.arouter.WebRouter
import com.obreren.common.base.MviFragment
import com.obreren.common.data.AuthState
import com.obreren.common.data.Gender
import com.obreren.common.data.MMKVDevice
import com.obreren.common.data.MMKVUser
import com.obreren.common.data.Vip
import com.obreren.common.data.entity.BannerEntity
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.obreren.common.dialog.RemindPopup
import com.obreren.common.extend.asString
import com.obreren.common.extend.dp2px
import com.obreren.common.extend.remove
import com.obreren.common.extend.show
import com.obreren.common.tools.DateTools
import com.obreren.common.tools.loadRound
import com.obreren.common.tools.loadRoundAvatar
import com.obreren.common.tools.toastShort
import com.obreren.mvi.tools.addTo
import com.obreren.mvi.tools.RxClickTools.setOnShakeProofClickListener
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.ry.user.R
import com.ry.user.data.RewardInfo
import com.ry.user.data.SignInRewardInfoRsp
import com.ry.user.databinding.FragmentMineBinding
import com.ry.user.ui.intent.MainMineIntent
import com.ry.user.ui.vm.MainMineViewModel
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import java.text.MessageFormat

class MainMineFragment :
    MviFragment<FragmentMineBinding, MainMineViewModel, MainMineIntent>(
        MainMineViewModel::class.java
    ) {
    /**
     * Created on first access with the fragment's context at that moment, then reused for the
     * visitor unread count and for marking the visitor conversation read.
     */
    private val imProvider by lazy {
        RouterTools.Message.getIMProvider(context)
    }

    override fun onSubscribe() {
        // Each intent from the view model maps to one view update; most cases re-read state from
        // the view model or MMKVUser rather than from the intent itself.
        intentCallback {
            when (it) {
                is MainMineIntent.ShowBanner -> {
                    // The data is applied 200 ms later; an empty banner list is ignored, so the
                    // banner keeps its previous data and visibility.
                    binding.banner.postDelayed({
                        if (it.banner.isNotEmpty()) {
                            binding.banner.setDatas(it.banner)
                            binding.banner.show()
                        }
                    }, 200)
                }
                is MainMineIntent.ShowUserBasic -> updateView()
                is MainMineIntent.ShowSignInfo -> showSignInInfo()
                is MainMineIntent.ShowPerfectRewardRemind -> {
                    // The edit button and the profile-reward layout swap visibility, so exactly
                    // one of them is shown after this intent.
                    if (it.isShow) {
                        binding.btnEdit.remove()
                        binding.layoutPerfectReward.show()
                    } else {
                        binding.btnEdit.show()
                        binding.layoutPerfectReward.remove()
                    }
                }
                is MainMineIntent.ShowSignInListInfo -> updateSignInListInfo(it.data)
                is MainMineIntent.ShowBlindStatus -> {
                    // Reads viewModel.blindStatus instead of the intent payload: only the value 2
                    // gets the group_manage label, and every other value gets apply_blind, which
                    // matches the click handler, where only 2 opens group management.
                    if (viewModel.blindStatus == 2L) {
                        binding.optionBlind.setLeftText(getString(R.string.group_manage))
                    } else {
                        binding.optionBlind.setLeftText(getString(R.string.apply_blind))
                    }
                }
            }
        }
        // Observed with the fragment lifecycle and forwards both remind flags to the same method
        // that initView uses for the argument values.
        SharedFlowBus.observer(FlowBusTag.ActivityRemindChanged(), lifecycle) {
            updateActivityAndTaskRemind(it.activityRemind, it.taskRemind)
        }
    }

    private fun updateSignInListInfo(data: SignInRewardInfoRsp) {
        // Replaces the whole list content; it relies on the adapter that initView sets up with
        // setup.
        binding.listSignIn.models = data.infos
    }


    override fun initView() {
        // Any non-null holiday style hides the logo; a null style leaves it as laid out.
        if (MMKVDevice.appConfigV2.holidayStyle != null) {
            binding.ivLogo.remove()
        }
        // Horizontal list with a single RewardInfo item type; each item shows its day and gold
        // through mine_sign_in_reward, and its selected state follows received. It starts with an
        // empty model list until ShowSignInListInfo arrives.
        binding.listSignIn.linear(RecyclerView.HORIZONTAL).divider {  }.setup{
            addType<RewardInfo> { R.layout.item_sign_in_reward }
            onBind {
                val reward = getModel<RewardInfo>()
                itemView.findViewById<TextView>(R.id.tvReward).apply {
                    text = getString(R.string.mine_sign_in_reward, reward.day, reward.gold)
                    isSelected = reward.received
                }
            }
        }.models = emptyList()
        // The adapter starts with an empty list; items arrive later through setDatas, either from
        // ShowBanner or from the cached list in unLazyLoad.
        binding.banner.setIndicator(CircleIndicator(context))
        binding.banner.setAdapter(object : BannerImageAdapter<BannerEntity>(emptyList()) {
            override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
                // The holder view is built in code: it fills the parent, uses center crop, and
                // gets a 10 dp radius on all four corners to match the radius passed to loadRound
                // below.
                val imageView = ShapeableImageView(parent.context)
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCornerSize(10.dp2px())
                    .setTopRightCornerSize(10.dp2px())
                    .setBottomLeftCornerSize(10.dp2px())
                    .setBottomRightCornerSize(10.dp2px())
                    .build()
                return BannerImageHolder(imageView)
            }

            override fun onBindView(holder: BannerImageHolder, data: BannerEntity, position: Int, size: Int) {
                holder.imageView.loadRound(context, data.bannerImg, 10.dp2px().toInt())
                // Every banner item opens profile editing, whatever the item's data is; nothing
                // happens if the fragment has no context.
                holder.imageView.setOnShakeProofClickListener { context?.let { RouterTools.User.startUserProfileEditActivity(context) } }
            }
        })

        // Turns the option's right text view into an 8 dp red dot and hides it at once;
        // updateActivityAndTaskRemind is what shows it.
        binding.optionActive.rightTextView.apply {
            val params = this.layoutParams
            params.width = 8.dp2px().toInt()
            params.height = 8.dp2px().toInt()
            this.layoutParams = params
            setBackgroundResource(com.obreren.commonres.R.drawable.bg_red_dot)
            remove()
        }
        // Initial remind flags come from the arguments; a missing key reads as false, so both
        // indicators stay hidden.
        arguments?.let {
            updateActivityAndTaskRemind(it.getBoolean("activityRemind"), it.getBoolean("taskRemind"))
        }
    }


    private fun updateActivityAndTaskRemind(activityRemind: Boolean, taskRemind: Boolean) {
        binding.viewTaskRemind.show(taskRemind)
        binding.optionActive.rightTextView.show(activityRemind)
    }

    /**
     * Renders only from MMKVUser and MMKVDevice without any network call, so it shows whatever the
     * last fetch stored there.
     */
    private fun updateView() {
        binding.ivAvatar.loadRoundAvatar(context, MMKVUser.avatar)
        binding.tvNickname.text = MMKVUser.nickname
        binding.tvNickname.paint.isFakeBoldText = true
        binding.tvIntro.text = MMKVUser.introduction
        binding.tvUserId.text = MMKVUser.userId.toString()
        binding.ivRealAvatarAuth.show(MMKVUser.realAvatarAuthState == AuthState.Success.state)
        // Each count sits above its label on a second line; when the fragment is detached, the
        // application instance is used to resolve the label.
        binding.tvFollow.text = "${MMKVUser.follow}\n${R.string.follow.asString(context ?: BusinessApplication.instance)}"
        binding.tvFans.text = "${MMKVUser.fans}\n${R.string.fans.asString(context ?: BusinessApplication.instance)}"
        binding.tvVisitor.text = "${MMKVUser.visitRecordCnt}\n${R.string.mine_visitor.asString(context ?: BusinessApplication.instance)}"
        // Keeps the sign-in row in step with the header whenever user info is redrawn.
        showSignInInfo()
        binding.tvInvite.show(!MMKVDevice.appConfigV2.hiddenConfig.invite)
        // Shown only when the stored gender equals the Man type compared as a Long.
        binding.optionTempVip.show(MMKVUser.gender == Gender.Man.type.toLong())
        // With a bound invite code, the arrow icon is cleared (0) and the code is shown; the
        // matching click handler does nothing in that case.
        if (MMKVUser.bindInviteCode.isNotEmpty()) {
            binding.optionInviter.setRightIcon(0)
            binding.optionInviter.setRightText(MMKVUser.bindInviteCode)
        } else {
            binding.optionInviter.setRightIcon(com.obreren.common.R.drawable.icon_option_next)
        }
        // The VIP card appears only for men. NoVip shows the purchase prompt and hides the level
        // badge; any other level shows the expiry time and the badge.
        if (MMKVUser.gender.toInt() == Gender.Man.type) {
            binding.conVip.show()
            if (MMKVUser.memberLevel == Vip.NoVip.type) {
                // 未开通会员
                binding.ivName.setImageResource(R.drawable.icon_buy_vip)
                binding.tvExpireTime.text = "立享会员免费聊天特权"
                binding.ivNow.setImageResource(R.drawable.icon_buy_now)
                binding.ivVip.remove()
            } else {
                binding.ivName.setImageResource(R.drawable.icon_vip_person)
                binding.tvExpireTime.text = "会员有效时间至${MMKVUser.vipExpireTime}"
                binding.ivNow.setImageResource(R.drawable.icon_open_now)
                binding.ivVip.show()
                // A memberLevel that is none of NormalVip, SVip or SSVip leaves ivVip visible with
                // whatever image it had before.
                when (MMKVUser.memberLevel) {
                    Vip.NormalVip.type -> {
                        binding.ivVip.setImageResource(R.drawable.icon_mine_normal_vip)
                    }
                    Vip.SVip.type -> {
                        binding.ivVip.setImageResource(R.drawable.icon_mine_important_vip)
                    }
                    Vip.SSVip.type -> {
                        binding.ivVip.setImageResource(R.drawable.icon_mine_super_vip)
                    }
                }
            }
        } else {
            binding.conVip.remove()
        }
    }

    /**
     * After today's sign-in the button is selected with the view label; before it, it signs in.
     */
    private fun showSignInInfo() {
        // MessageFormat fills the {0}-style placeholder in mine_sign_in_days with sinInDays.
        binding.tvSignDays.text = MessageFormat.format(getString(R.string.mine_sign_in_days), viewModel.sinInDays)
        binding.btnSignIn.isSelected = viewModel.hasSignIn
        binding.btnSignIn.text = getString(if (viewModel.hasSignIn) R.string.mine_sign_in_view else R.string.mine_sign_in)
    }

    /**
     * Every listener is shake-proof and is added to autoDisposable, so the subscriptions are
     * disposed together with the fragment's disposable container.
     */
    override fun initListener() {
        binding.ivAvatar.setOnShakeProofClickListener {
            RouterTools.User.startUserProfileActivity(context)
        }.addTo(autoDisposable)
        binding.btnEdit.setOnShakeProofClickListener {
            RouterTools.User.startUserProfileEditActivity(context)
        }.addTo(autoDisposable)
        binding.layoutPerfectReward.setOnShakeProofClickListener {
            RouterTools.User.startUserProfileEditActivity(context)
        }.addTo(autoDisposable)
        // The second argument picks the list: 1 here for follows, 0 below for fans.
        binding.tvFollow.setOnShakeProofClickListener {
            // 我的关注列表
            RouterTools.User.startFriendsActivity(context, 1)
        }.addTo(autoDisposable)
        binding.tvFans.setOnShakeProofClickListener {
            // 我的粉丝列表
            RouterTools.User.startFriendsActivity(context, 0)
        }.addTo(autoDisposable)
        binding.optionQuickAccost.setOnShakeProofClickListener {
            RouterTools.Setting.startQuickAccostActivity(context)
        }.addTo(autoDisposable)
        binding.optionTempVip.setOnShakeProofClickListener {
            RouterTools.User.startVipConvertActivity(context)
        }.addTo(autoDisposable)
        // Before today's sign-in a tap calls viewModel.signIn; after it, the same button opens the
        // SIGNIN web page instead.
        binding.btnSignIn.setOnShakeProofClickListener {
            if (!viewModel.hasSignIn) {
                viewModel.signIn()
            } else {
                RouterTools.Main.startX5WebActivity(context,WebRouter.SIGNIN)
            }
        }.addTo(autoDisposable)
        // Marks the visitor business conversation read before opening the visitor screen, so the
        // unread count the badge reads is cleared first.
        binding.tvVisitor.setOnShakeProofClickListener {
            // 访客会话
            imProvider.markBusinessConversationRead("13000")
            RouterTools.User.startVisitorActivity(context)
        }.addTo(autoDisposable)
        binding.tvRecharge.setOnShakeProofClickListener {
            RouterTools.User.startRechargeGoldActivity(context)
        }.addTo(autoDisposable)
        binding.ivNow.setOnShakeProofClickListener {
            RouterTools.User.startOpenVipActivity(context, 0)
        }.addTo(autoDisposable)
        binding.tvWithdraw.setOnShakeProofClickListener {
            // 提现页面
            RouterTools.User.startWithdrawActivity(context)
        }.addTo(autoDisposable)
        binding.tvTask.setOnShakeProofClickListener {
            // 任务中心
            RouterTools.Main.startX5WebActivity(
                context,
                WebRouter.TASK_CENTER,
                R.string.mine_daily_task.asString()
            )
        }.addTo(autoDisposable)
        // The invite URL gets query parameters appended, including the current user's gender
        // value.
        binding.tvInvite.setOnShakeProofClickListener {
            // 邀请好友页面
            RouterTools.Main.startX5WebActivity(
                context,
                WebRouter.INVITE +
                        "?vest=com.binqingyuelian.app&gender=${MMKVUser.gender}",
                R.string.mine_invite_friends.asString()
            )
        }.addTo(autoDisposable)
        binding.optionNotDisturb.setOnShakeProofClickListener {
            // 免打扰设置
            RouterTools.Setting.startNotDisturbActivity(context)
        }.addTo(autoDisposable)
        // Values 0, 3 and any unknown value all open the apply screen; 1 only shows a toast and
        // stays on this screen; 2 opens group management.
        binding.optionBlind.setOnShakeProofClickListener {
            when (viewModel.blindStatus) {
                0L -> {
                    // 申请红娘
                    RouterTools.Blind.startBlindApplyActivity(context)
                }
                1L -> {
                    // 审核中
                    toastShort("您已申请红娘，正在审核，请稍后！")
                }
                2L -> {
                    // 红娘管理
                    RouterTools.Blind.startGroupManageActivity(context)
                }
                3L -> {
                    RouterTools.Blind.startBlindApplyActivity(context)
                }
                else -> {
                    RouterTools.Blind.startBlindApplyActivity(context)
                }
            }
        }.addTo(autoDisposable)
        binding.optionActive.setOnShakeProofClickListener {
            // 活动中心
            RouterTools.Main.startX5WebActivity(
                context,
                WebRouter.ACTIVITY,
                R.string.mine_active.asString()
            )
        }.addTo(autoDisposable)
        binding.optionDynamic.setOnShakeProofClickListener {
            // 动态
            RouterTools.Dynamic.startUserDynamicActivity(context, MMKVUser.userId)
        }.addTo(autoDisposable)
        binding.optionAuth.setOnShakeProofClickListener {
            // 我的认证
            RouterTools.User.startMyAuthActivity(context)
        }.addTo(autoDisposable)
        binding.optionServer.setOnShakeProofClickListener {
            // 客服
            RouterTools.Main.startX5WebActivity(
                context,
                WebRouter.USER_HELP,
                getString(R.string.mine_service)
            )
        }.addTo(autoDisposable)
        // Only acts while no invite code is bound, consistent with updateView hiding the arrow
        // once a code exists.
        binding.optionInviter.setOnShakeProofClickListener {
            if (MMKVUser.bindInviteCode.isEmpty()) {
                RouterTools.User.startBindInviterActivity(context)
            }
        }.addTo(autoDisposable)
        binding.optionNotice.setOnShakeProofClickListener {
            RouterTools.Main.startX5WebActivity(context, WebRouter.VIOLATIONS, R.string.mine_notice.asString())
        }.addTo(autoDisposable)
        // Uses a 600 ms shake-proof interval instead of the default. The quick-accost reminder
        // flag is cleared and the config stored back only when the flag was set, so later taps
        // write nothing.
        binding.optionSetting.setOnShakeProofClickListener(600L) {
            // 设置
            val deviceConfig = MMKVDevice.deviceConfig
            if (deviceConfig.isRemindQuickAccost) {
                deviceConfig.isRemindQuickAccost = false
                MMKVDevice.deviceConfig = deviceConfig
            }
            RouterTools.Setting.startSettingActivity(context)
        }.addTo(autoDisposable)
    }

    /**
     * Withdraw visibility is re-evaluated on every resume: only a withdrawal value of exactly 1
     * shows it.
     */
    override fun onResume() {
        super.onResume()
        binding.banner.start()
        if (MMKVDevice.appConfigV2.withdrawal == 1) {
            binding.tvWithdraw.show()
        } else {
            binding.tvWithdraw.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.banner.stop()
    }

    /**
     * Order matters here: sinInDays and hasSignIn are set from MMKVUser before updateView, so
     * showSignInInfo draws current values. hasSignIn is true when signTime falls on today's date,
     * and sign-in info is requested only when it is false.
     */
    override fun lazyLoad() {
        viewModel.userBasic()
        viewModel.getBanner()
        viewModel.profileProgress()
        viewModel.sinInDays = MMKVUser.sinInDays
        viewModel.hasSignIn = DateTools.isSameDate(MMKVUser.signTime)
        if (!viewModel.hasSignIn) {
            viewModel.signInInfo()
        }
        viewModel.signInListInfo()
        updateView()
        // Badge rule: 0 hides it, 1 to 99 shows the number, and anything above shows "99+" (for
        // example 42 shows "42" and 150 shows "99+").
        imProvider.getVisitorUnreadCount {
            if (it == 0) {
                binding.tvVisitorUnread.remove()
            } else {
                binding.tvVisitorUnread.show()
                binding.tvVisitorUnread.text = (if (it > 99) "99+" else it.toString())
            }
        }

        // The avatar reminder pops up only when todayLoginLauncher is exactly 1 and the user has
        // no real avatar; its left button opens profile editing.
        if (MMKVUser.todayLoginLauncher == 1L && !MMKVUser.hasRealAvatar) {
            // 打开app，完善头像
            RemindPopup(
                requireContext()
                , title = "完善个人头像提高300%曝光"
                , content = "个人头像很重要，完善您的头像能吸引更多异性关注。"
                , btnLeftText = "完善头像"
            ) {
                    RouterTools.User.startUserProfileEditActivity(context)
            }.showPopupWindow()
        }
    }

    /**
     * A lighter refresh than lazyLoad: sign-in state is not reloaded. The banner is fetched only
     * when no list is cached, and a cached list is reapplied when the banner adapter has no real
     * items.
     */
    override fun unLazyLoad() {
        super.unLazyLoad()
        viewModel.userBasic()
        viewModel.profileProgress()
        if (viewModel.bannerList == null) {
            viewModel.getBanner()
        } else if (binding.banner.adapter.realCount == 0){
            binding.banner.setDatas(viewModel.bannerList)
        }
        // Same badge rule as in lazyLoad: 0 hides it and counts above 99 show "99+".
        imProvider.getVisitorUnreadCount {
            if (it == 0) {
                binding.tvVisitorUnread.remove()
            } else {
                binding.tvVisitorUnread.show()
                binding.tvVisitorUnread.text = (if (it > 99) "99+" else it.toString())
            }
        }
    }

}

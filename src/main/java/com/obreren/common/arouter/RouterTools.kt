/*
 * Opens the program's screens and builds its fragments and dialogs, grouped by feature. Each start
 * method hands a route name and extras to navigate. navigate builds an intent limited to this
 * package, pins it to a class when the route is listed in classes, and starts it only if some
 * activity resolves it. The fragment and IM provider getters instead create a class by name
 * through reflection, with no fallback.
 */
package com.obreren.common.arouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import billing.RechargeDialogFragment
import com.obreren.common.R
import com.obreren.common.data.RechargeBusinessType
import com.obreren.common.data.RechargeFromPage
import com.obreren.common.im.IMProvider
import com.obreren.common.tools.toastShort
import com.obreren.common.ui.X5WebActivity
import com.ry.user.data.WechatStatusRsp

/**
 * Every way out of a screen. A route is an intent with the action ROUTE + the route's name and the
 * call's arguments as extras; the screens that this program holds are named by their class. Where
 * nothing answers a route, a short toast says so.
 */
object RouterTools {
    /**
     * The prefix of every route's action; for example the route "filter" gives the action
     * "com.ry.mt.route.filter".
     */
    const val ROUTE = "com.ry.mt.route."

    /** The screens and fragments of this program, by route. */
    private val classes = mapOf(
        "filter" to "com.ry.main.ui.activity.FilterActivity",
        "main" to "com.ry.main.ui.activity.MainActivity",
        "web" to X5WebActivity::class.java.name,
        "myAuth" to "com.ry.user.ui.activity.MyAuthActivity",
        "visitor" to "com.ry.user.ui.activity.VisitorActivity",
        "recommendUserList" to "com.ry.user.ui.fragment.RecommendUserFragment"
    )

    private fun navigate(context: Context?, route: String, vararg extras: Pair<String, Any?>) {
        // With a null context nothing happens: no screen and no toast.
        context ?: return
        // setPackage lets only activities of this app's package answer the action.
        val intent = Intent(ROUTE + route).setPackage(context.packageName).putExtras(bundleOf(*extras))
        // Routes without an entry in classes stay implicit and are matched by their action alone.
        classes[route]?.let { intent.setClassName(context, it) }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Checking resolution first means a route no activity declares shows a toast instead of
        // throwing ActivityNotFoundException from startActivity.
        if (intent.resolveActivity(context.packageManager) == null) {
            toastShort(context.getString(R.string.route_not_found, route))
        } else {
            context.startActivity(intent)
        }
    }

    object Main {
        fun startFilterActivity(activity: Activity) = navigate(activity, "filter")
        /**
         * The title defaults to empty; both url and title always go as extras.
         */
        fun startX5WebActivity(context: Context?, url: String, title: String = "") =
            navigate(context, "web", "url" to url, "title" to title)
        fun startMainActivity(context: Context?) = navigate(context, "main")
    }

    object User {
        /**
         * The fragment is built through its no-argument constructor and gets its type as the
         * "type" argument; unlike navigate, a missing class throws ClassNotFoundException to the
         * caller.
         */
        fun getRecommendUserListFragment(context: Context?, type: Int): Fragment =
            (Class.forName(classes.getValue("recommendUserList")).getDeclaredConstructor().newInstance() as Fragment)
                .apply { arguments = bundleOf("type" to type) }

        /**
         * The dialog gets the two enum names joined by a space, so AccostPage and Quick give
         * "AccostPage Quick".
         */
        fun getRechargeDialogFragment(
            context: Context?, fromPage: RechargeFromPage, businessType: RechargeBusinessType
        ): DialogFragment = RechargeDialogFragment.newInstance("${fromPage.name} ${businessType.name}")

        /**
         * For type 2 the dialog gets "first 2".
         */
        fun getFirstRechargeDialogFragment(context: Context?, type: Int): DialogFragment =
            RechargeDialogFragment.newInstance("first $type")

        /**
         * This and the following routes have no entry in classes, so each one opens only when some
         * activity in the package declares its action.
         */
        fun startSearchUserActivity(context: Context?) = navigate(context, "searchUser")
        fun startActiveActivity(context: Context?) = navigate(context, "active")
        fun startMyAuthActivity(context: Context?) = navigate(context, "myAuth")
        /**
         * bundleOf accepts only values a Bundle can hold, so wechatStatus must be one of those
         * types or null; otherwise it throws.
         */
        fun startWechatAddActivity(context: Context?, wechatStatus: WechatStatusRsp?) =
            navigate(context, "wechatAdd", "wechatStatus" to wechatStatus)
        fun startUserInfoActivity(context: Context?, userId: Long) = navigate(context, "userInfo", "userId" to userId)
        fun startOpenVipActivity(context: Context?, type: Int) = navigate(context, "openVip", "type" to type)
        fun startUserProfileEditActivity(context: Context?) = navigate(context, "userProfileEdit")
        fun startUserProfileActivity(context: Context?) = navigate(context, "userProfile")
        fun startFriendsActivity(context: Context?, type: Int) = navigate(context, "friends", "type" to type)
        fun startVipConvertActivity(context: Context?) = navigate(context, "vipConvert")
        fun startVisitorActivity(context: Context?) = navigate(context, "visitor")
        fun startRechargeGoldActivity(context: Context?) = navigate(context, "rechargeGold")
        fun startWithdrawActivity(context: Context?) = navigate(context, "withdraw")
        fun startBindInviterActivity(context: Context?) = navigate(context, "bindInviter")
    }

    object Message {
        /**
         * Each call creates a new provider instance by reflection; a missing class throws to the
         * caller.
         */
        fun getIMProvider(context: Context?): IMProvider =
            Class.forName("com.ry.message.IMProviderImpl").getDeclaredConstructor().newInstance() as IMProvider

        fun startC2CChatActivity(context: Context?, userId: String, nickname: String, avatar: String) =
            navigate(context, "c2cChat", "userId" to userId, "nickname" to nickname, "avatar" to avatar)
    }

    object Setting {
        fun startQuickAccostActivity(context: Context?) = navigate(context, "quickAccost")
        fun startNotDisturbActivity(context: Context?) = navigate(context, "notDisturb")
        fun startSettingActivity(context: Context?) = navigate(context, "setting")
    }

    object Blind {
        fun startBlindApplyActivity(context: Context?) = navigate(context, "blindApply")
        fun startGroupManageActivity(context: Context?) = navigate(context, "groupManage")
    }

    object Dynamic {
        fun startUserDynamicActivity(context: Context?, userId: Long) = navigate(context, "userDynamic", "userId" to userId)
    }
}

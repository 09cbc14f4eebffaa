/*
 * Holds the app's event types. Every property has a default, so each class can be built with no
 * arguments and used as its own bus key; only the key's class counts, never its values.
 */
package com.obreren.common.data.event

/**
 * The app's events. Each is also built with no arguments as its own key on [SharedFlowBus].
 */
object FlowBusTag {
    data class NewUserRechargePackageChanged(val showNewUserCharge: Boolean = false)

    data class AccountChange(val rechargeGoldNum: Long = 0L, val freeGoldNum: Long = 0L)

    /**
     * The defaults give the widest filter: ages 18 to 100, any city, no education.
     */
    data class FilterSearchUser(
        val startAge: Int = 18,
        val endAge: Int = 100,
        val city: String = "",
        val emotionalState: Int = -1,
        val education: String = "",
        val isGood: Boolean = false
    )

    data class SwitchMainTab(val tabPosition: Int = 0, val childTabPosition: Int = 0)

    data class ActivityRemindChanged(val activityRemind: Boolean = false, val taskRemind: Boolean = false)

    data class FollowUserSuccess(val userId: Long = 0L)

    data class ChooseLocation(val address: String = "", val longitude: String = "", val latitude: String = "")
}

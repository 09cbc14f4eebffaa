/*
 * Checks the persisted user store. Login fills the session, and later profile saves leave token,
 * id and gender alone while updating other fields and posting bus events. Clear resets the session
 * to its defaults. Values are also checked against the store read and written directly by its id.
 */
package com.obreren.common.data

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.obreren.common.data.entity.UserBasic
import com.obreren.common.data.event.FlowBusTag
import com.obreren.common.data.event.SharedFlowBus
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class MMKVUserTest {

    private val owner = object : LifecycleOwner {
        // Resumed, so observers registered on this lifecycle are active and receive posts.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    /**
     * Adds each event the bus delivers for the key after this call to the returned list.
     */
    private inline fun <reified T : Any> observe(key: T): MutableList<T> {
        val received = mutableListOf<T>()
        SharedFlowBus.observer(key, owner.lifecycle) { received.add(it) }
        return received
    }

    @Test
    fun loginSaveInfoGoldAndClear() {
        MMKVUser.clear()
        MMKVUser.loginSuccess(UserBasic(token = "t1", imSign = "s1", userId = 7L, gender = 2L, nickname = "Ann"))
        assertTrue(MMKVUser.isAutoLogin())
        assertEquals(7L, MMKVUser.userId)

        // Registered before the save, so its list holds only what the save posts; the account
        // observer is registered after it and sees only the gold change.
        val recharge = observe(FlowBusTag.NewUserRechargePackageChanged())
        MMKVUser.saveInfo(UserBasic(token = "other", userId = 99L, gender = 1L, nickname = "Bea", showNewUserCharge = true, member = 2L))
        val account = observe(FlowBusTag.AccountChange())
        MMKVUser.changeGold(30L, 5L)
        // Bus delivery runs on the main looper, so the looper is drained before the lists are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("t1", MMKVUser.token)
        assertEquals(7L, MMKVUser.userId)
        assertEquals(2L, MMKVUser.gender)
        assertEquals("Bea", MMKVUser.nickname)
        assertEquals(2L, MMKVUser.memberLevel)
        assertEquals(listOf(FlowBusTag.NewUserRechargePackageChanged(true)), recharge)
        assertEquals(listOf(FlowBusTag.AccountChange(30L, 5L)), account)
        // The first changeGold argument is what ends up as the recharge gold count.
        assertEquals(30L, MMKVUser.rechargeGoldNum)

        MMKVUser.isNeedHeartbeatMatchRule = true
        MMKVUser.age = 40L
        MMKVUser.clear()
        assertFalse(MMKVUser.isAutoLogin())
        assertEquals(0L, MMKVUser.gender)
        assertEquals(18L, MMKVUser.age)
        assertEquals(0L, MMKVUser.freeGoldNum)
        assertTrue(MMKVUser.disablePersonalization)
        assertFalse(MMKVUser.isNeedHeartbeatMatchRule)
        // clear() leaves these as they were
        assertEquals(2L, MMKVUser.memberLevel)
    }

    @Test
    fun halfWrittenLoginIsNoAutoLogin() {
        // A token alone, with the rest of the login unwritten, is not enough for auto login.
        MMKVUser.clear()
        MMKVUser.token = "t"
        assertFalse(MMKVUser.isAutoLogin())
    }

    @Test
    fun valueIsReadBackFromNewInstance() {
        // Writes and reads go through the store by its own id, so a value set either way must be
        // seen the other way.
        MMKV.mmkvWithID("userInfo", MMKV.MULTI_PROCESS_MODE).encode("nickname", "Cleo")
        assertEquals("Cleo", MMKVUser.nickname)
        MMKVUser.city = "Xi'an"
        assertEquals("Xi'an", MMKV.mmkvWithID("userInfo", MMKV.MULTI_PROCESS_MODE).decodeString("city", ""))
    }
}

/*
 * Tests binding an inviter's id on the invite-bind screen. A successful bind locks the form, posts
 * RefreshUserInfo, stores the inviter on the server and opens the rewards screen. An empty code is
 * refused. A user who is already bound sees the code filled in and locked. assertLocked checks the
 * three signs of a locked form: the field cannot take focus, the button is disabled, and its label
 * reads as bound.
 */
package io.melvaro.bochaoyue.activity

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import io.melvaro.bochaoyue.AppRunner.call
import io.melvaro.bochaoyue.AppRunner.latestToast
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.recordingEvents
import io.melvaro.bochaoyue.MineSupport.tap
import io.melvaro.bochaoyue.R
import io.melvaro.support.R as SR
import io.melvaro.support.utils.AppEventUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class InviteBindActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(InviteBindActivity::class.java).setup().get()

    private fun InviteBindActivity.assertLocked() {
        assertFalse(findViewById<EditText>(R.id.et_bind_code).isFocusableInTouchMode)
        val button = findViewById<TextView>(R.id.tv_bind_code)
        assertFalse(button.isEnabled)
        assertEquals(getString(SR.string.bound_invite_code), button.text.toString())
    }

    /**
     * The whole test runs inside recordingEvents, so events from both sign-ins onwards are
     * captured.
     */
    @Test
    fun bindingAnotherUsersIdLocksTheFormRefreshesTheUserAndOpensTheRewards() = recordingEvents { events ->
        val inviter = signIn()
        // The second sign-in is the user the screen binds for; the first supplies the id to enter.
        val binder = signIn()
        val bind = open()
        bind.findViewById<EditText>(R.id.et_bind_code).setText(inviter.info.id)
        tap(bind.findViewById(R.id.tv_bind_code))
        val rewards = next(bind) as RewardActivity
        bind.assertLocked()
        waitUntil { AppEventUtil.AppEvent.RefreshUserInfo in events }
        // The server is queried directly, so the check covers the stored binding and not only the
        // locked form.
        assertEquals(inviter.info.id, call("/api/load_user_info", binder.token)["data"].asJsonObject["invite_id"].asString)
        // The rewards' tabs are shown within this test, not drawn during the next one's set-up.
        waitUntil { rewards.findViewById<TabLayout>(R.id.tab_layout).tabCount == 2 }
    }

    @Test
    fun anEmptyCodeIsRefusedAndABoundCodeIsReadOnly() {
        signIn()
        val empty = open()
        tap(empty.findViewById(R.id.tv_bind_code))
        assertEquals(empty.getString(SR.string.please_enter_invite_code), latestToast())
        // No activity was started, so the refusal happened before any bind could open the rewards
        // screen.
        assertNull(shadowOf(empty).nextStartedActivity)

        val inviter = signIn()
        val binder = signIn()
        // The binding is made through the API and the binder is then signed in again, so the
        // screen opens for a user who is already bound.
        call("/api/bind_invite_v2", binder.token, mapOf("i_code" to inviter.info.id))
        signIn(binder.info.tel!!)
        val bound = open()
        assertEquals(inviter.info.id, bound.findViewById<EditText>(R.id.et_bind_code).text.toString())
        bound.assertLocked()
    }
}

/*
 * Checks BuyVipDialog, the offer shown for a lapsed membership, for codes 4, 5 and 6. Each dialog
 * is shown on a live MainActivity while AppEventUtil's events are collected. The buy button posts
 * SwitchVip with the shop tier to open and closes the dialog: code 5 maps to 1, and codes 4 and 6
 * map to 0. The cancel button behaves differently for code 6 than for the other codes.
 */
package io.melvaro.bochaoyue.widget

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.activity.InviteFriendActivity
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.bochaoyue.fragment.SpeedSupport.dialogWith
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.AppEventUtil.AppEvent
import io.melvaro.support.utils.PopupUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BuyVipDialogTest : AppTest() {

    @Test
    fun eachLapsedCodeLeadsToItsShopAndTheFreeVipOneAlsoToInvites() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val posted = mutableListOf<AppEvent>()
        // Events are collected in the main screen's lifecycleScope, so the subscription lasts as
        // long as the activity.
        AppEventUtil.subscribe(main.lifecycleScope) { posted.add(it) }
        fun show(code: Int): Dialog {
            PopupUtil.showCustomPopup(main, BuyVipDialog(main, code, "lapsed $code"))
            return dialogWith(R.id.tv_buy_vip)
        }
        for ((code, vipType) in listOf(4 to 0, 5 to 1, 6 to 0)) {
            val dialog = show(code)
            assertEquals("lapsed $code", dialog.findViewById<TextView>(R.id.tv_open_vip_content).text.toString())
            dialog.findViewById<View>(R.id.tv_buy_vip).performClick()
            // Posting is asynchronous, so the test waits before taking the first event.
            // removeAt(0) leaves the list empty for the next code.
            waitUntil { posted.isNotEmpty() }
            assertEquals(AppEvent.SwitchVip(vipType), posted.removeAt(0))
            assertFalse(dialog.isShowing)
        }
        // Free VIP's other button invites a friend and leaves the offer open; the others cancel.
        val free = show(6)
        free.findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(InviteFriendActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(free.isShowing)
        free.dismiss()
        val vip = show(4)
        vip.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(vip.isShowing)
        // Neither cancel tap posted an event.
        assertTrue(posted.isEmpty())
    }
}

/*
 * Checks the invite-record screen: it lists the users who bound the signed-in user's id, and it
 * warns with a toast when there are none.
 */
package io.melvaro.bochaoyue.activity

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.melvaro.bochaoyue.AppRunner.call
import io.melvaro.bochaoyue.AppRunner.latestToast
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.support.R as SR
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class PromotionActivityTest : AppTest() {

    private fun open() = Robolectric.buildActivity(PromotionActivity::class.java).setup().get()

    @Test
    fun listsTheUsersWhoBoundTheInvitersId() {
        val inviter = signIn()
        val friend = signIn()
        // The friend, signed in last, binds the inviter's id through the API directly rather than
        // through the UI.
        call("/api/bind_invite_v2", friend.token, mapOf("i_code" to inviter.info.id))
        // The test signs in again by phone number, so the screen opens under the inviter's
        // session.
        signIn(inviter.info.tel!!)
        val list = open().findViewById<RecyclerView>(R.id.rv_invite)
        waitUntil { list.childCount == 1 }
        assertEquals(friend.info.id, list.getChildAt(0).findViewById<TextView>(R.id.tv_invite_user).text.toString())
    }

    @Test
    fun noInvitedUsersGivesAWarning() {
        signIn()
        val page = open()
        // An empty record list gives only a toast, which the test polls for because the load is
        // asynchronous.
        waitUntil { latestToast() == page.getString(SR.string.no_promotion_record) }
    }
}

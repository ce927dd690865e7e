/*
 * Tests the order history screen reached from the product tab. Orders created through the payment
 * API are listed newest first, and tapping a row's copy area puts that order id on the clipboard.
 * With a token the backend refuses, the server's message is toasted and the list stays empty.
 * order creates orders the same way the buy button does.
 */
package io.melvaro.bochaoyue.activity

import android.content.ClipboardManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.melvaro.bochaoyue.AppRunner.call
import io.melvaro.bochaoyue.AppRunner.forgetClicks
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.ShopSupport.page
import io.melvaro.support.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class HistoryOrderActivityTest : AppTest() {

    /** Creates an order for plan [plan] as the buy button does, and returns its order id. */
    private fun order(token: String, plan: Int): String =
        call("/api/pay_client", token, mapOf("id" to "$plan", "pubkey" to "ali-web"))["data"].asJsonObject["order"].asString

    @Test
    fun myOrdersListsTheUsersOrdersNewestFirstAndTapCopiesTheOrderId() {
        val token = signIn().token
        val first = order(token, 1)
        // Plan 12 is ordered after plan 1, so it must head the list.
        val latest = order(token, 12)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // page calls requireView, which throws if the fragment has no view yet, so the fragment
        // must be added before the tab's view is read.
        waitUntil { main.productFragment.isAdded }
        // Earlier clicks are cleared so this click counts as a first tap.
        forgetClicks()
        main.page<TextView>(1, R.id.tv_my_order).performClick()
        val history = next(main) as HistoryOrderActivity
        val list = history.findViewById<RecyclerView>(R.id.rv_history_order)
        waitUntil { list.childCount == 2 }
        val row = list.getChildAt(0) as ViewGroup
        assertEquals("SVIP 12 months", row.findViewById<TextView>(R.id.tv_order_name).text)
        // The check uses contains rather than equals because the row text may carry more than the
        // bare id.
        assertTrue(row.findViewById<TextView>(R.id.tv_order_id).text.contains(latest))
        assertTrue(list.getChildAt(1).findViewById<TextView>(R.id.tv_order_id).text.contains(first))

        // Position 1 holds the older order, so the clipboard must end up holding first, not
        // latest.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ViewGroup>(R.id.ll_copy_container).performClick()
        val clip = history.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(first, clip.getItemAt(0).text)
    }

    @Test
    fun aRefusedRequestShowsTheServersMessageAndNoOrders() {
        // A token the backend no longer knows: it answers code 3 with its message.
        UserManager.instance.saveUserInfo(signIn().copy(token = "expired"))
        val history = Robolectric.buildActivity(HistoryOrderActivity::class.java).setup().get()
        waitUntil { ShadowToast.showedToast("Please log in again") }
        // The adapter's item count is checked rather than the list's children, so rows not yet
        // laid out would still count.
        assertEquals(0, history.findViewById<RecyclerView>(R.id.rv_history_order).adapter!!.itemCount)
    }
}

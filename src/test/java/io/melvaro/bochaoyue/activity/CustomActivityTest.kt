/*
 * Checks that both ways into the chat page load an address that ends with the user's id. The Mine
 * tab's service row uses the address configured in UserManager. The order history's service link
 * opens the channel's default chat when no address is configured. loaded searches the chat
 * screen's view tree for the WebView and returns the address Robolectric recorded as last loaded.
 */
package io.melvaro.bochaoyue.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.mainOn
import io.melvaro.bochaoyue.MineSupport.tap
import io.melvaro.bochaoyue.R
import io.melvaro.support.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CustomActivityTest : AppTest() {

    /** The address the chat page's WebView was told to load. */
    private fun loaded(chat: CustomActivity): String? {
        // The search is depth-first in child index order and returns null when there is no
        // WebView. The !! below turns that null into a failure.
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return shadowOf(find(chat.findViewById(R.id.ll_web))!!).lastLoadedUrl
    }

    @Test
    fun theMineServiceRowOpensTheConfiguredChatForThisUser() {
        val user = signIn()
        val main = mainOn(3)
        // The row is tapped only after the configured address has arrived; tapped earlier, it
        // would open the default chat that the second test expects.
        waitUntil { !UserManager.instance.customerServiceUrl().isNullOrEmpty() }
        tap(main.mineFragment.requireView().findViewById(R.id.ll_sever))
        val chat = next(main) as CustomActivity
        val url = server.url() + "/service?userid=" + user.info.id
        // The address is checked twice: once as passed in the intent extra and once as actually
        // loaded by the WebView.
        assertEquals(url, chat.intent.getStringExtra("serviceUrl"))
        assertEquals(url, loaded(chat))
    }

    @Test
    fun withoutAConfiguredAddressTheChannelsDefaultChatOpens() {
        val user = signIn()
        val orders = Robolectric.buildActivity(HistoryOrderActivity::class.java).setup().get()
        tap(orders.findViewById(R.id.tv_service_title))
        val chat = next(orders) as CustomActivity
        assertEquals("https://chat.support.example/chatIndex?kefu_id=kefu5&userid=" + user.info.id, loaded(chat))
    }
}

/*
 * Checks the Mine tab against the test backend: membership display and refresh after a server-side
 * purchase, sign-out for a banned account, a single reload when the membership countdown ends,
 * logout, account deletion, bundled legal pages and the official site link. The helpers read
 * Mine's views, catch started intents and confirm that sign-out cleared both the user and the
 * selected line.
 */
package io.melvaro.bochaoyue.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import io.melvaro.bochaoyue.AppRunner.call
import io.melvaro.bochaoyue.AppRunner.latestToast
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.confirm
import io.melvaro.bochaoyue.MineSupport.countRequests
import io.melvaro.bochaoyue.MineSupport.mainOn
import io.melvaro.bochaoyue.MineSupport.tap
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.activity.ApplyCloseAccountActivity
import io.melvaro.bochaoyue.activity.CloseAccountActivity
import io.melvaro.bochaoyue.activity.LoginActivity
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.bochaoyue.activity.WebActivity
import io.melvaro.support.R as SR
import io.melvaro.support.manager.GlobalCutDownManager
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.manager.UserManager
import io.melvaro.support.utils.DateUtil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MineFragmentTest : AppTest() {

    private fun MainActivity.mine(id: Int): View = mineFragment.requireView().findViewById(id)
    private fun MainActivity.text(id: Int) = (mine(id) as TextView).text.toString()

    /** The next activity [from] starts, without creating it. */
    private fun started(from: MainActivity): Intent {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(from).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Signed out to the login screen as a new task, with no user and no line kept. */
    private fun assertSignedOut(main: MainActivity) {
        val login = started(main)
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(UserManager.instance.userInfo())
        assertNull(NodeManager.instance.getSelectedNode())
    }

    /**
     * The first node of the first country of the first group is selected, so that sign-out can be
     * shown to clear it.
     */
    private fun selectAnyLine() {
        waitUntil { NodeManager.instance.nodeList().isNotEmpty() }
        NodeManager.instance.updateSelectedNode(NodeManager.instance.nodeList().first().countries.first().nodes.first())
    }

    @Test
    fun showsTheMembershipAndTheRefreshButtonReloadsItAfterAPurchase() {
        val user = signIn()
        val main = mainOn(3)
        assertEquals(user.info.id, main.text(R.id.tv_user_id))
        assertEquals(View.VISIBLE, main.mine(R.id.tv_user_fvip).visibility)
        assertEquals(main.getString(SR.string.open_vip_en), main.text(R.id.tv_user_vip_status))

        // The first plan is bought through the API and the order is marked paid on the server, so
        // only the refresh button can bring the new state into the UI.
        val plan = call("/api/get_app_all_vip", user.token)["data"].asJsonObject["vip_list"].asJsonArray[0].asJsonObject
        val order = call("/api/pay_client", user.token, mapOf("id" to plan["id"].asString, "pubkey" to "ali-web"))
        server.markPaid(order["data"].asJsonObject["order"].asString)
        tap(main.mine(R.id.ll_refresh_user_info))
        waitUntil { main.text(R.id.tv_user_vip_status) == main.getString(SR.string.vip_member) }
        // The expected date is formatted from the stored expiry with the same pattern the screen
        // uses.
        val expiry = DateUtil.stampToDate(DateUtil.FORMAT_YY_MM_DD, UserManager.instance.vipExpiredTime())
        assertEquals(main.getString(SR.string.vip_expired_format, expiry), main.text(R.id.tv_user_vip_date))
        assertEquals(View.GONE, main.mine(R.id.tv_open_vip).visibility)
    }

    @Test
    fun refreshingAnAccountDeletedElsewhereSignsOut() {
        val user = signIn()
        val main = mainOn(3)
        selectAnyLine()
        // Banning on the server makes the next user load fail, which the refresh must turn into
        // sign-out.
        call("/api/user_ban", user.token)
        tap(main.mine(R.id.ll_refresh_user_info))
        assertSignedOut(main)
    }

    /** Every repaint added the countdown listener again, so its end reloaded N times. */
    @Test
    fun theMembershipCountdownsEndReloadsTheUserOnceAfterSeveralRepaints() {
        // Mine pages of earlier tests in this JVM still listen to the shared countdown.
        GlobalCutDownManager.instance.destroy()
        signIn()
        val loads = countRequests("/api/load_user_info")
        val main = mainOn(3)
        // The first load, then two refreshes, each shown (and repainted) before the next.
        var shown = 0
        repeat(3) {
            waitUntil { ShadowToast.shownToastCount() > shown && latestToast() == main.getString(SR.string.refresh_info_success) }
            shown = ShadowToast.shownToastCount()
            if (it < 2) tap(main.mine(R.id.ll_refresh_user_info))
        }
        // One load when the page opens plus two refreshes.
        assertEquals(3, loads.get())
        // The free VIP day runs out on the app's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1).plusMinutes(1))
        waitUntil { loads.get() > 3 }
        // After the first reload, one more second of real time allows any duplicate reload to
        // arrive; the count must stay at 4.
        val end = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > end }
        assertEquals(4, loads.get())
    }

    @Test
    fun logOutClearsTheAccountLocallyAndOpensLogin() {
        val user = signIn()
        val main = mainOn(3)
        selectAnyLine()
        tap(main.mine(R.id.ll_outlogin))
        // Logout goes through a confirmation dialog.
        confirm()
        assertSignedOut(main)
        // No server call: the token still works.
        assertEquals(0, call("/api/load_user_info", user.token)["code"].asInt)
    }

    @Test
    fun deletingTheAccountBansItOnTheServerAndSignsOut() {
        val user = signIn()
        val main = mainOn(3)
        tap(main.mine(R.id.ll_clean))
        // Deleting takes two screens: the close-account notice and then the apply form, which
        // shows the user id.
        val close = next(main) as CloseAccountActivity
        tap(close.findViewById(R.id.tv_apply_clean_user))
        val apply = next(close) as ApplyCloseAccountActivity
        assertTrue(apply.findViewById<TextView>(R.id.tv_user_id).text.contains(user.info.id))
        tap(apply.findViewById(R.id.tv_apply_clean_user_submit))
        confirm()
        var login: Intent? = null
        waitUntil { login = shadowOf(apply).nextStartedActivity; login != null }
        assertEquals(LoginActivity::class.java.name, login!!.component!!.className)
        assertNull(UserManager.instance.userInfo())
        // Code 3 from the server shows the token now belongs to a banned account.
        assertEquals(3, call("/api/load_user_info", user.token)["code"].asInt)
    }

    @Test
    fun agreementAndPolicyOpenTheirBundledPages() {
        signIn()
        val main = mainOn(3)
        for ((row, page) in listOf(R.id.ll_agreement to "agreement.html", R.id.ll_policy to "policy.html")) {
            tap(main.mine(row))
            val web = next(main) as WebActivity
            assertEquals("file:///android_asset/$page", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            // Opening the asset proves the page is bundled; open throws if it is missing.
            main.assets.open(page).close()
        }
    }

    @Test
    fun officialWebsiteOpensTheAddressFromTheAppConfig() {
        signIn()
        val main = mainOn(3)
        waitUntil { UserManager.instance.boOfficialUrl() == server.url() + "/official" }
        tap(main.mine(R.id.ll_website))
        val view = started(main)
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The site opens in an outside browser through ACTION_VIEW, using the address from the app
        // config.
        assertEquals(server.url() + "/official", view.dataString)
    }
}

/*
 * Exercises the Speed tab of MainActivity end to end against the test server. SpeedSupport signs
 * in a free-VIP user, loads the lines and selects a node by level. Each test then drives the
 * toggle or other views and checks server records, preferences, analytics events and text. Level
 * "50" connects directly, "100" and "200" raise membership dialogs, and null selects no node. The
 * timer and expiry checks advance the main looper by fixed durations, so their assertions depend
 * on the seconds passed to idleFor.
 */
package io.melvaro.bochaoyue.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.kyleduo.switchbutton.SwitchButton
import com.umeng.analytics.MobclickAgent
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.viewWithText
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.activity.AnnouncementBannerDetailActivity
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.bochaoyue.activity.WebActivity
import io.melvaro.bochaoyue.fragment.SpeedSupport.connect
import io.melvaro.bochaoyue.fragment.SpeedSupport.connectIds
import io.melvaro.bochaoyue.fragment.SpeedSupport.dialogWith
import io.melvaro.bochaoyue.fragment.SpeedSupport.mainWithLine
import io.melvaro.bochaoyue.fragment.SpeedSupport.toggle
import io.melvaro.bochaoyue.fragment.SpeedSupport.user
import io.melvaro.support.R as SupportR
import io.melvaro.support.manager.ConnectionManager
import io.melvaro.support.manager.GlobalCutDownManager
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.manager.UserManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SpeedFragmentTest : AppTest() {

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun string(main: MainActivity, id: Int) = main.getString(id)

    @Test
    fun togglingOnAFreeLineConnectsAndOffReportsTheConnectionsEnd() {
        val main = mainWithLine("50")
        connect(main)
        // This is the id the server issued for the connection, and stopping must report the same
        // id.
        val connectId = connectIds().last()

        toggle(main).performClick()
        // stop_connect bodies are matched on the JSON text of their connect_id field, for example
        // "connect_id":"7" for id 7.
        waitUntil { server.recorded("stop_connect").any { it.contains("\"connect_id\":\"$connectId\"") } }
        // connect waits for tv_close_battery to show, so its leaving here marks the tab back in
        // the disconnected state.
        waitUntil { main.findViewById<View>(R.id.tv_close_battery).visibility != View.VISIBLE }
    }

    @Test
    fun switchingTheRoutingModeStoresItResetsTheCoresPresetAndReconnects() {
        val main = mainWithLine("50")
        connect(main)
        val first = connectIds().last()
        val mode = main.findViewById<SwitchButton>(R.id.mode_toggle_button)

        mode.performClick()
        // All three must hold at once: a second client_connect, a running connection, and the mode
        // switch usable again.
        waitUntil { connectIds().size == 2 && ConnectionManager.getInstance().isRunning && mode.isEnabled }
        // The first connection's id must have been reported stopped by the time the reconnect has
        // finished.
        assertTrue(server.recorded("stop_connect").any { it.contains("\"connect_id\":\"$first\"") })
        // One click stores 1 under choose_mode_v2 in the UserNew preferences. A value of -1 would
        // mean nothing was stored.
        assertEquals(1, main.getSharedPreferences("UserNew", 0).getInt("choose_mode_v2", -1))
        assertEquals("GLOBAL", main.getSharedPreferences("core", 0).getString("routing_preset", null))
    }

    @Test
    fun aFreeVipUserOnAVipLineIsAlertedAndCanStillConnectOnTheAutoNode() {
        val main = mainWithLine("100")
        // Events are counted before the toggle, so drop(events) compares only those from this
        // attempt.
        val events = MobclickAgent.events.size
        toggle(main).performClick()
        val alert = dialogWith("Your free VIP covers the free line only. Connect to the free line instead?").window!!.decorView

        // Choosing still_connect connects without buying. The node becomes the auto node, shown as
        // smart_check_line on flag_name.
        viewWithText(alert, string(main, SupportR.string.still_connect))!!.performClick()
        waitUntil { ConnectionManager.getInstance().isRunning }
        assertTrue(NodeManager.instance.isAutoNode())
        assertEquals(string(main, SupportR.string.smart_check_line), text(main, R.id.flag_name))
        // Only one connect happens, so the alert did not start a connection before the choice.
        assertEquals(1, connectIds().size)
        // The still-connect choice records vip_to_free_click:2, while the dedicated-line choice in
        // the next test records :1.
        assertEquals(listOf("vip_to_free_show", "vip_to_free_click:2"), MobclickAgent.events.drop(events))
    }

    @Test
    fun switchingToTheDedicatedLineAfterTheAlertOffersToBuyVip() {
        val main = mainWithLine("100")
        val events = MobclickAgent.events.size
        toggle(main).performClick()
        val alert = dialogWith(string(main, SupportR.string.switch_dedicated_line))

        viewWithText(alert.window!!.decorView, string(main, SupportR.string.switch_dedicated_line))!!.performClick()
        // The buy offer is found by its tv_buy_vip view; the newest matching dialog is the one
        // taken.
        val buy = dialogWith(R.id.tv_buy_vip)
        assertEquals(string(main, SupportR.string.open_vip), buy.findViewById<TextView>(R.id.tv_open_title).text.toString())
        assertEquals("VIP membership has expired", buy.findViewById<TextView>(R.id.tv_open_vip_content).text.toString())
        assertEquals(listOf("vip_to_free_show", "vip_to_free_click:1"), MobclickAgent.events.drop(events))
        // No connect was requested at any point in this flow.
        assertTrue(connectIds().isEmpty())
    }

    @Test
    fun aLapsedSvipLineOffersTheSvipShopAndFreesTheToggle() {
        val main = mainWithLine("200")
        toggle(main).performClick()
        val buy = dialogWith(R.id.tv_buy_vip)
        assertEquals("SVIP membership has expired", buy.findViewById<TextView>(R.id.tv_open_vip_content).text.toString())
        // The attempt is over: the switch is off and can be used again.
        assertFalse(toggle(main).isChecked)
        assertTrue(toggle(main).isEnabled)
        assertTrue(main.findViewById<View>(R.id.mode_toggle_button).isEnabled)

        buy.findViewById<View>(R.id.tv_buy_vip).performClick()
        val product = main.productFragment.requireView().findViewById<SwitchButton>(R.id.switch_button)
        // Buying moves vp_main to item 1 and checks the product page's switch, which is the SVIP
        // position there.
        waitUntil { main.findViewById<ViewPager2>(R.id.vp_main).currentItem == 1 && product.isChecked }
        assertFalse(buy.isShowing)
    }

    @Test
    fun afterConnectingTheLineCardShowsTheLinesDelayAndTappingItTestsAgain() {
        val main = mainWithLine("50")
        connect(main)
        val delay = main.findViewById<TextView>(R.id.tv_delay)
        // The delay shows as digits followed by ms, for example "42ms".
        waitUntil { delay.isShown && delay.text.matches(Regex("\\d+ms")) }

        // Clearing the text first makes the second wait prove that a new result was written, not
        // the old one left in place.
        delay.text = ""
        main.findViewById<View>(R.id.ll_wifi_container).performClick()
        waitUntil { delay.text.matches(Regex("\\d+ms")) }
    }

    @Test
    fun theBannerShowsTheAnnouncementsAndOpensTheirTextOrLink() {
        // With null, no node is selected; only the banner matters here.
        val main = mainWithLine(null)
        val flipper = main.findViewById<AdapterViewFlipper>(R.id.view_flipper)
        waitUntil { main.findViewById<View>(R.id.view_announcement).isShown && flipper.currentView != null }
        assertEquals("Invite friends and get free VIP days", flipper.currentView.findViewById<TextView>(R.id.tv_announcement).text)

        // The flipper wraps each item in a frame; a tap lands on the item.
        (flipper.currentView as ViewGroup).getChildAt(0).performClick()
        val detail = next(main) as AnnouncementBannerDetailActivity
        // The first announcement arrives with an empty title extra.
        assertEquals("", detail.intent.getStringExtra("extra_title"))
        assertEquals("Invite friends and get free VIP days", detail.findViewById<TextView>(R.id.tv_announcement).text)

        // The second announcement carries a link, so its tap opens WebActivity with the official
        // URL in one of its string extras. The key of that extra is not fixed by this test.
        flipper.showNext()
        (flipper.currentView as ViewGroup).getChildAt(0).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.extras!!.keySet().any { web.extras!!.getString(it) == server.url() + "/official" })
    }

    @Test
    fun whileConnectedTheTimerCountsTheSecondsAndStopsWithTheConnection() {
        val main = mainWithLine("50")
        connect(main)
        val time = main.findViewById<TextView>(R.id.tv_connect_time)
        // Parses the h:m:s text into seconds; for example "00:01:05" gives 0*3600 + 1*60 + 5 = 65.
        fun seconds() = time.text.split(':').map { it.toInt() }.let { (h, m, s) -> h * 3600 + m * 60 + s }
        val start = seconds()
        // Idling the looper for 3 s must advance the shown time by exactly 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(start + 3, seconds())

        toggle(main).performClick()
        waitUntil { !ConnectionManager.getInstance().isRunning && time.text.isEmpty() }
        // After the stop, 2 more seconds of idling must leave the text empty, so the timer no
        // longer ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("", time.text.toString())
    }

    @Test
    fun aConnectAttemptUploadsItsLogToTheLogDomain() {
        val main = mainWithLine("50")
        // The connect is made only once the log domain from the user info is known.
        waitUntil { UserManager.instance.logDomain().isNotEmpty() }
        connect(main)
        waitUntil {
            // The upload is matched by a file name ending in _<user id>.log and by the
            // log_start_vpn_service line it contains.
            server.recorded("upload").any {
                it.contains("_${user.info.id}.log") && it.contains(string(main, SupportR.string.log_start_vpn_service))
            }
        }
    }

    @Test
    fun whenTheMembershipRunsOutTheVpnStops() {
        val main = mainWithLine("50")
        connect(main)
        val id = connectIds().last()
        // After the Mine tab's own refresh at start, which would restart the countdown.
        waitUntil { ShadowToast.showedToast(string(main, SupportR.string.refresh_info_success)) }
        // The user info now says the free VIP ends 2 s after the server's time, as a refresh would.
        UserManager.instance.saveUserInfo(user.copy(info = user.info.copy(fVipExpiredTime = user.timeStamp + 2)))
        // Restarting the countdown makes it read the expiry just saved. Two seconds of looper time
        // then reach that expiry.
        GlobalCutDownManager.instance.startGlobalCountDownTimer()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { server.recorded("stop_connect").any { it.contains("\"connect_id\":\"$id\"") } }
        assertFalse(toggle(main).isChecked)
    }
}

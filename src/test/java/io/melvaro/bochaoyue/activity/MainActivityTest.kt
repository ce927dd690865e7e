/*
 * Drives the main screen under Robolectric against the test backend. It covers how tabs match
 * pager pages, the start-up config and update popup, and the Mine and Speed shortcuts that jump to
 * the product tab with a chosen tier. It also covers the 30-second throttle on manual update
 * checks, the reload when the network returns, and the saved drag position of the floating share
 * button. Backend answers arrive asynchronously, so each test polls with waitUntil before
 * asserting. Most checks read results back from UserManager, which the screen fills from the
 * config response.
 */
package io.melvaro.bochaoyue.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.kyleduo.switchbutton.SwitchButton
import io.melvaro.bochaoyue.AppRunner.forgetClicks
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.ShopSupport.awaitPopup
import io.melvaro.bochaoyue.ShopSupport.openMain
import io.melvaro.bochaoyue.ShopSupport.openMainController
import io.melvaro.bochaoyue.ShopSupport.page
import io.melvaro.bochaoyue.ShopSupport.popups
import io.melvaro.bochaoyue.widget.MaterialUpdateDialog
import io.melvaro.support.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {

    @Test
    fun mainShowsFourTabsLoadsTheStartUpConfigAndOffersTheUpdate() {
        val main = openMain()
        val pager = main.findViewById<ViewPager2>(R.id.vp_main)
        val tabs = main.findViewById<ViewGroup>(R.id.dsl_tab)
        // The tab strip and the pager must have the same count, so that tapping tab child 3 below
        // selects pager page 3; a tab without a page, or the reverse, fails here.
        assertEquals(4, tabs.childCount)
        assertEquals(4, pager.adapter!!.itemCount)
        tabs.getChildAt(3).performClick()
        assertEquals(3, pager.currentItem)
        // With a network at start no reload callback is registered.
        assertTrue(shadowOf(connectivity()).networkCallbacks.isEmpty())

        // The backend's latest version is 8.0.4, the app's 8.0.3.
        val update = awaitPopup<MaterialUpdateDialog>(main)
        assertEquals("1. Faster line switching\n2. Fixes", update.findViewById<TextView>(R.id.tv_desc).text.toString())
        // Only the service url is polled for, and the other three values are read straight after
        // it. The test therefore relies on the config response having stored them no later than
        // the service url.
        waitUntil { UserManager.instance.customerServiceUrl() != null }
        assertEquals(server.url(), UserManager.instance.logDomain())
        assertEquals(server.url() + "/official", UserManager.instance.boOfficialUrl())
        // The service url is built as server url + "/service?userid=" + the signed-in user's id,
        // so it changes with each user.
        assertEquals(server.url() + "/service?userid=" + UserManager.instance.userId(), UserManager.instance.customerServiceUrl())

        // Back keeps the screen alive in the background.
        main.onBackPressedDispatcher.onBackPressed()
        // Back must leave the activity running rather than finishing it.
        assertFalse(main.isFinishing)
        (main.findViewById<View>(R.id.img_share).parent as View).performClick()
        assertEquals(InviteFriendActivity::class.java, next(main).javaClass)
    }

    @Test
    fun openVipShortcutsOnSpeedAndMineShowTheProductTabWithTheAskedTier() {
        val main = openMain()
        val pager = main.findViewById<ViewPager2>(R.id.vp_main)
        // The plans are loaded (which resets the switch to VIP) and Mine is attached.
        waitUntil { main.productFragment.view?.findViewById<ViewPager2>(R.id.vp_product)?.adapter != null && main.mineFragment.isAdded }
        val tier = main.page<SwitchButton>(1, R.id.switch_button)

        // The SVIP shortcut on Mine must move the main pager to 1, check the switch (checked means
        // SVIP) and move the product pager to its page 1.
        main.page<View>(3, R.id.tv_open_svip).performClick()
        waitUntil { pager.currentItem == 1 && tier.isChecked }
        assertEquals(1, main.page<ViewPager2>(1, R.id.vp_product).currentItem)

        main.findViewById<ViewGroup>(R.id.dsl_tab).getChildAt(0).performClick()
        // A user without SVIP is sent to the VIP plans.
        main.page<View>(0, R.id.ll_open_vip).performClick()
        // An unchecked switch means VIP, which pairs with product page 0 below.
        waitUntil { pager.currentItem == 1 && !tier.isChecked }
        assertEquals(0, main.page<ViewPager2>(1, R.id.vp_product).currentItem)
    }

    @Test
    fun aRecreatedMainScreenStillHandsTheShortcutToItsRestoredPages() {
        val controller = openMainController()
        // As after a rotation: the pager gives back the pages it saved.
        controller.recreate()
        val main = controller.get()
        waitUntil { main.productFragment.view?.findViewById<ViewPager2>(R.id.vp_product)?.adapter != null && main.mineFragment.isAdded }
        main.page<View>(3, R.id.tv_open_svip).performClick()
        waitUntil { main.findViewById<ViewPager2>(R.id.vp_main).currentItem == 1 && main.page<SwitchButton>(1, R.id.switch_button).isChecked }
    }

    @Test
    fun checkUpdateOnMineShowsTheUpdateAndRefusesAnotherCheckWithin30Seconds() {
        val main = openMain()
        // The start-up update popup is dismissed, so the count at the end counts only popups from
        // the manual checks.
        awaitPopup<MaterialUpdateDialog>(main).dismiss()
        waitUntil { popups<MaterialUpdateDialog>(main).isEmpty() && main.mineFragment.isAdded }
        forgetClicks()
        val check = main.page<View>(3, R.id.ll_check_update)
        check.performClick()
        awaitPopup<MaterialUpdateDialog>(main)
        // A second tap within 30 seconds must show the "too frequent" toast and open no dialog.
        check.performClick()
        assertEquals(main.getString(io.melvaro.support.R.string.check_update_frequently), ShadowToast.getTextOfLatestToast())
        // One second of real time is allowed to pass, so a dialog posted late by the second tap
        // would still be counted.
        val end = SystemClock.uptimeMillis() + 1000
        waitUntil { SystemClock.uptimeMillis() > end }
        assertEquals(1, popups<MaterialUpdateDialog>(main).size)
    }

    @Test
    fun startedWithoutNetworkTheScreenReloadsOnceTheNetworkReturns() {
        // A null active network makes the screen start offline, which is what makes it register
        // exactly one network callback.
        shadowOf(connectivity()).setActiveNetworkInfo(null)
        openMain()
        val callbacks = shadowOf(connectivity()).networkCallbacks.toList()
        assertEquals(1, callbacks.size)
        waitUntil { UserManager.instance.logDomain() == server.url() }
        // The log domain is set to an unreachable address, so only a fresh config load after
        // onAvailable can put server.url() back.
        UserManager.instance.saveLogDomain("http://127.0.0.1:1")

        callbacks.single().onAvailable(ShadowNetwork.newInstance(1))
        waitUntil { UserManager.instance.logDomain() == server.url() }
        // The callback must unregister itself after its one reload.
        assertTrue(shadowOf(connectivity()).networkCallbacks.isEmpty())
    }

    @Test
    fun aDraggedShareButtonKeepsItsPlaceOnTheNextMainScreen() {
        val main = openMain()
        val button = main.findViewById<View>(R.id.img_share).parent as View
        waitUntil { button.width > 0 }
        // Touches start 10 px inside the button's top-left corner. For example, with button.x 900
        // the touch starts at 910, and after a -60 drag the saved x is 910 - 10 - 60 = 840.
        val start = floatArrayOf(button.x + 10, button.y + 10)
        fun touch(action: Int, dx: Float, dy: Float) =
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, start[0] + dx, start[1] + dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        touch(MotionEvent.ACTION_MOVE, -60f, -120f)
        touch(MotionEvent.ACTION_UP, -60f, -120f)
        val prefs = main.getSharedPreferences("floatingLocation", Context.MODE_PRIVATE)
        assertEquals(start[0] - 10 - 60, prefs.getFloat("key_location_x", -1f))
        assertEquals(start[1] - 10 - 120, prefs.getFloat("key_location_y", -1f))

        // A second MainActivity reads the same "floatingLocation" preferences, so its button must
        // appear where the first one was dropped.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val moved = again.findViewById<View>(R.id.img_share).parent as View
        waitUntil { moved.width > 0 }
        assertEquals(button.x, moved.x)
        assertEquals(button.y, moved.y)
    }

    /**
     * Both the network-callback checks and the offline start go through this system
     * ConnectivityManager's shadow.
     */
    private fun connectivity() = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
}

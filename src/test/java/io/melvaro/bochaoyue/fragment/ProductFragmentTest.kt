/*
 * Drives the product tab of the main screen through whole purchase flows against the test server.
 * shop opens the tab on one tier's plan page, buy picks a plan row and a pay channel row and
 * presses buy, and comeBack pauses and resumes the activity, then waits for the result toast. The
 * Alipay test checks the launched pay URL, marks that order paid on the server and expects a
 * membership afterwards. The WeChat QR tests expect one QR dialog per order, on both versions of
 * the plan page. The last test builds pages with no plans or channels and checks that a buy tap
 * does nothing.
 */
package io.melvaro.bochaoyue.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.impl.LoadingPopupView
import io.melvaro.bochaoyue.AppRunner.forgetClicks
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.ShopSupport.awaitPopup
import io.melvaro.bochaoyue.ShopSupport.openMainController
import io.melvaro.bochaoyue.ShopSupport.page
import io.melvaro.bochaoyue.ShopSupport.popups
import io.melvaro.bochaoyue.ShopSupport.tapRow
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.support.manager.UserManager
import io.melvaro.support.network.model.PayChannelModel
import io.melvaro.support.widget.QRPayDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class ProductFragmentTest : AppTest() {

    /** The main screen on its product tab, with the loaded plan page of [tier] (0 VIP, 1 SVIP) shown. */
    private fun shop(tier: Int): Pair<ActivityController<MainActivity>, View> {
        val controller = openMainController()
        val main = controller.get()
        // Child 1 of dsl_tab is the product tab, and clicking it brings productFragment's pages
        // into view.
        main.findViewById<ViewGroup>(R.id.dsl_tab).getChildAt(1).performClick()
        val pages = main.productFragment.childFragmentManager
        // Plan pages are looked up in productFragment's child manager by the tag "f" + tier, so
        // tier 1 is "f1". The wait ends once that page has a view.
        waitUntil { pages.findFragmentByTag("f$tier")?.view != null }
        // The VIP/SVIP switch (unchecked: VIP).
        if (tier == 1) main.page<View>(1, R.id.switch_button).performClick()
        // The returned view is taken only after the page is resumed. The !! here relies on the
        // wait above having already found the fragment under this tag.
        waitUntil { pages.findFragmentByTag("f$tier")!!.isResumed }
        return controller to pages.findFragmentByTag("f$tier")!!.requireView()
    }

    /** Taps plan [plan] and channel [channel] (0 WeChat QR, 1 Alipay), then the buy button. */
    private fun buy(page: View, plan: Int, channel: Int) {
        // Rows are chosen by adapter position: plan picks the row in rv_vip_list and channel the
        // row in rv_pay_channel. The buy tap then orders whatever is selected.
        tapRow(page.findViewById<RecyclerView>(R.id.rv_vip_list), plan)
        tapRow(page.findViewById<RecyclerView>(R.id.rv_pay_channel), channel)
        forgetClicks()
        page.findViewById<View>(R.id.tv_buy_vip).performClick()
    }

    /** The user leaves for the payment app or page and comes back. */
    private fun comeBack(controller: ActivityController<MainActivity>, toast: Int) {
        // The reset comes first so that only a toast shown after this return can end the wait. A
        // pay_success or pay_failed toast from an earlier round would otherwise match at once.
        ShadowToast.reset()
        // Pausing and then resuming stands in for the trip out to the payment app. The return is
        // when the order is checked and the toast appears.
        controller.pause().resume()
        waitUntil { ShadowToast.showedToast(controller.get().getString(toast)) }
    }

    @Test
    fun alipayOrderOpensThePayPageAndIsCheckedOnReturn() {
        val (controller, page) = shop(0)
        val main = controller.get()
        buy(page, 1, 1)
        var pay: Intent? = null
        // nextStartedActivity is consumed when read, so the also captures it inside the wait
        // rather than reading it a second time afterwards.
        waitUntil { shadowOf(main).nextStartedActivity?.also { pay = it } != null }
        assertEquals(Intent.ACTION_VIEW, pay!!.action)
        // The order id is read from the URL's order parameter. The whole URL must then be exactly
        // server.url() + "/pay?order=" + that id.
        val order = pay!!.data!!.getQueryParameter("order")!!
        assertEquals(server.url() + "/pay?order=" + order, pay!!.dataString)

        // Only this order is marked paid. The second purchase below stays unpaid, so its return
        // must show pay_failed.
        server.markPaid(order)
        comeBack(controller, io.melvaro.support.R.string.pay_success)
        // RefreshUserInfo makes the Mine page load the membership just bought.
        waitUntil { UserManager.instance.isVip() }

        buy(page, 0, 1)
        // Here the started activity is only waited for and drained, not inspected.
        waitUntil { shadowOf(main).nextStartedActivity != null }
        comeBack(controller, io.melvaro.support.R.string.pay_failed)
    }

    @Test
    fun eachWeChatQrOrderShowsItsOwnQrDialogOnce() {
        val (controller, page) = shop(1)
        // Plan 0 on the SVIP page with channel 0 leads to a QRPayDialog popup instead of a started
        // activity.
        buy(page, 0, 0)
        // Pressing tv_pay_perform must close the dialog, which the wait below checks. The return
        // then shows pay_failed, because nothing was paid on the server.
        awaitPopup<QRPayDialog>(controller.get()).findViewById<View>(io.melvaro.support.R.id.tv_pay_perform).performClick()
        waitUntil { popups<QRPayDialog>(controller.get()).isEmpty() }
        comeBack(controller, io.melvaro.support.R.string.pay_failed)

        buy(page, 1, 0)
        awaitPopup<QRPayDialog>(controller.get())
        // Exactly one QR dialog is open for the second order, so the first order's dialog has not
        // come back. No browser or app is launched for the QR channel.
        assertEquals(1, popups<QRPayDialog>(controller.get()).size)
        assertEquals(null, shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun aQrDialogClosedByHandDoesNotKeepTheNextQrOrderFromShowingItsOwn() {
        val (controller, page) = shop(0)
        val main = controller.get()
        // This local helper runs on both page versions: plans 0 and 1 on channel 0, with each
        // dialog closed by its button before the next buy. If a closed dialog kept the next order
        // from showing its own, awaitPopup for plan 1 would never find one.
        fun buyTwiceClosingEachQrDialog(page: View) = repeat(2) { plan ->
            buy(page, plan, 0)
            awaitPopup<QRPayDialog>(main).findViewById<View>(io.melvaro.support.R.id.tv_pay_perform).performClick()
            waitUntil { popups<QRPayDialog>(main).isEmpty() }
        }
        buyTwiceClosingEachQrDialog(page)
        // The first version of the plan page (ProductChildFragment), on the same plans and channels.
        val first = ProductChildFragment().apply { arguments = main.productFragment.childFragmentManager.findFragmentByTag("f0")!!.arguments }
        // commitNow attaches the fragment synchronously over the content view, so requireView
        // works on the next line.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, first).commitNow()
        buyTwiceClosingEachQrDialog(first.requireView())
    }

    @Test
    fun aTierWithoutPlansOrChannelsShowsEmptyListsAndBuysNothing() {
        // The shop is opened only to get a running main screen; its own pages are not used.
        val (controller, _) = shop(0)
        val main = controller.get()
        // Both the plan list and the channel list are empty.
        val empty = ProductChildFragmentV2.newInstance(1, emptyList(), emptyList<PayChannelModel>())
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, empty).commitNow()
        val page = empty.requireView()
        assertEquals(0, page.findViewById<RecyclerView>(R.id.rv_vip_list).adapter!!.itemCount)
        assertEquals(0, page.findViewById<RecyclerView>(R.id.rv_pay_channel).adapter!!.itemCount)
        forgetClicks()
        // With nothing to choose, a buy tap must not start an order. After the main looper runs
        // all pending work, no LoadingPopupView may be showing.
        page.findViewById<View>(R.id.tv_buy_vip).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popups<LoadingPopupView>(main).isEmpty())
        // The first version of the page, too, opens on empty lists.
        val first = ProductChildFragment.newInstance(1, emptyList(), emptyList<PayChannelModel>())
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, first).commitNow()
        assertEquals(0, first.requireView().findViewById<RecyclerView>(R.id.rv_vip_list).adapter!!.itemCount)
    }
}

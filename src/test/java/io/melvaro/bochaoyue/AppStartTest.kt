/*
 * Runs the app from the splash screen to check two start-up behaviours. First, the analytics
 * channel is already set before any activity is built. Second, an announcement served with a
 * nonzero status pops up over the login screen that splash leads to, and Back does not close it.
 * Once the server switches the status to 0, the register screen asks again and shows no popup. An
 * interceptor counts answered announcement requests so the test knows when the third screen's
 * request has returned. The @After hook puts status 0 back so later tests start without the popup.
 */
package io.melvaro.bochaoyue

import android.os.Looper
import android.widget.TextView
import com.umeng.commonsdk.UMConfigure
import io.melvaro.bochaoyue.AppRunner.intercept
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.ShopSupport.awaitPopup
import io.melvaro.bochaoyue.ShopSupport.dialogOf
import io.melvaro.bochaoyue.ShopSupport.popups
import io.melvaro.bochaoyue.activity.LoginActivity
import io.melvaro.bochaoyue.activity.RegisterActivity
import io.melvaro.bochaoyue.activity.SplashActivity
import io.melvaro.bochaoyue.widget.AnnouncementDialog
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AppStartTest : AppTest() {
    @After
    fun quiet() = server.announce("Notice", "Service works normally.", 0)

    @Test
    fun startPreInitsUmengAndTheRemoteAnnouncementStaysOverEachNewScreenWhileItsStatusIsNotZero() {
        // This is read before any activity is built, so application start-up alone must set it.
        assertEquals("channel_hunmiao", UMConfigure.channel)
        val answered = AtomicInteger()
        // The counter rises only after proceed returns, so it counts answered requests rather than
        // sent ones.
        intercept { chain -> chain.proceed(chain.request()).also { if (chain.request().url.encodedPath.endsWith("/get_anno")) answered.incrementAndGet() } }
        server.announce("Maintenance", "The service stops tonight.", 1)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = next(splash) as LoginActivity
        val dialog = awaitPopup<AnnouncementDialog>(login)
        assertEquals("Maintenance", dialog.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("The service stops tonight.", dialog.findViewById<TextView>(R.id.tv_content).text)
        // Modal: Back leaves it open (its OK button exits the app, so it is not pressed here).
        dialogOf(dialog).onBackPressed()
        assertTrue(dialog.isShow)

        // Status 0: the next screen asks again and shows nothing.
        server.announce("Notice", "Service works normally.", 0)
        login.findViewById<TextView>(R.id.tv_register).performClick()
        val register = next(login) as RegisterActivity
        // One answer for each of the three screens, then time for the last to reach the main thread.
        waitUntil { answered.get() >= 3 }
        // An answer reaching the client does not mean its callback has run on the main thread. The
        // short sleep and the looper idle let a posted popup appear before the emptiness check.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popups<AnnouncementDialog>(register).isEmpty())
    }
}

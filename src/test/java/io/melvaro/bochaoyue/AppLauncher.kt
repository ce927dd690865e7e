/*
 * start() creates the launcher activity, then repeatedly waits with next() for whatever activity
 * the current one starts and saves each with show(). The register branch fills the form as a user
 * would: a random phone number, the SMS code the backend replacement recorded, and a fixed
 * password. The main screen's tabs are then clicked one by one, each given a fixed pause before
 * its picture.
 */
package io.melvaro.bochaoyue

import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.server
import io.melvaro.bochaoyue.AppRunner.show
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.activity.SplashActivity
import io.melvaro.support.manager.UserManager
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): not a test, it asserts nothing. It boots the app from its
 * manifest (App, then the launcher SplashActivity) against the backend replacement, follows the
 * screens the app's own code opens, and saves each under target/screens. With no saved user it
 * registers one through the app's register screen, which signs in and opens the main screen,
 * whose four tabs are shown in turn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppLauncher {
    companion object {
        // Before the app is created, so that it sends its requests to the backend replacement.
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Reading server here starts it and sets the host and proxy properties, which initHttp
            // reads once the app starts.
            println("backend replacement on ${server.url()}")
        }
    }

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash, "1-splash")
        var screen = next(splash)
        show(screen, "2-" + screen.javaClass.simpleName)
        if (UserManager.instance.userInfo() == null) {
            screen.findViewById<TextView>(R.id.tv_register).performClick()
            val register = next(screen)
            // 1380000 plus four random digits gives an 11-digit number such as 13800004821.
            val tel = "1380000" + (1000..9999).random()
            register.findViewById<EditText>(R.id.et_username).setText(tel)
            register.findViewById<TextView>(R.id.cdb_sms_code).performClick()
            // The button asks the backend for a code; the loop polls the backend replacement until
            // it has recorded one for this number.
            waitUntil { server.smsCode(tel) != null }
            register.findViewById<EditText>(R.id.et_sms_code).setText(server.smsCode(tel))
            register.findViewById<EditText>(R.id.et_password).setText("secret123")
            show(register, "3-register")
            register.findViewById<TextView>(R.id.tv_register).performClick()
            screen = next(register)
        }
        val tabs = screen.findViewById<ViewGroup>(R.id.dsl_tab)
        for (tab in 0 until tabs.childCount) {
            tabs.getChildAt(tab).performClick()
            // Time for the page's requests and images.
            val end = System.currentTimeMillis() + 1500
            waitUntil { System.currentTimeMillis() > end }
            show(screen, "4-main-tab$tab")
        }
    }
}

/*
 * Checks registration from the login screen. The device's ANDROID_ID is sent as a header, the SMS
 * code comes from the test server, and success signs the user in with free VIP and starts
 * MainActivity. A second test feeds empty fields in order and expects one warning toast per
 * missing field, with no request sent.
 */
package io.melvaro.bochaoyue.activity

import android.os.Looper
import android.provider.Settings
import io.melvaro.bochaoyue.AppRunner.intercept
import io.melvaro.bochaoyue.AppRunner.latestToast
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.support.R as SR
import io.melvaro.support.manager.UserManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class RegisterActivityTest : AppTest() {

    @Test
    fun registeringFromTheLoginScreenSignsInAndOpensMain() {
        val login = loginScreen()
        login.click(R.id.tv_register)
        val register = next(login) as RegisterActivity
        // The device's id goes to the backend with the registration.
        Settings.Secure.putString(register.contentResolver, Settings.Secure.ANDROID_ID, "5d1c3f0a9b7e2c48")
        val androidIds = mutableListOf<String?>()
        // The interceptor records the header only for the registration path and lets every request
        // through unchanged.
        intercept { chain ->
            if (chain.request().url.encodedPath == "/api/user_to_register_app") androidIds.add(chain.request().header("androidID"))
            chain.proceed(chain.request())
        }
        // A random 8-digit suffix gives a fresh 11-digit number each run, so the server never sees
        // the phone as already registered.
        val tel = "137" + (10000000..99999999).random()
        register.type(R.id.et_username, tel)
        register.click(R.id.cdb_sms_code)
        // The server issues the code asynchronously after the SMS button is tapped.
        waitUntil { server.smsCode(tel) != null }
        register.type(R.id.et_sms_code, server.smsCode(tel)!!)
        register.type(R.id.et_password, "secret123")
        register.click(R.id.tv_register)
        assertEquals(MainActivity::class.java.name, started(register).component!!.className)
        // Exactly one registration request must be sent, carrying the id written above.
        assertEquals(listOf("5d1c3f0a9b7e2c48"), androidIds)
        assertEquals(tel, UserManager.instance.userInfo()!!.info.tel)
        // The new user has the free VIP a new account gets.
        assertEquals(1, UserManager.instance.freeVipStatus())
    }

    @Test
    fun emptyFieldsWarnInOrderAndSendNothing() {
        val sent = sentPaths()
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        // Creating the screen asks for the announcement; only what the form sends counts.
        waitUntil { sent.remove("/api/get_anno") }
        register.click(R.id.cdb_sms_code)
        assertEquals(register.getString(SR.string.please_enter_phone_number), latestToast())
        register.click(R.id.tv_register)
        assertEquals(register.getString(SR.string.please_enter_phone_number), latestToast())
        register.type(R.id.et_username, "13700000001")
        register.click(R.id.tv_register)
        assertEquals(register.getString(SR.string.please_enter_verification_code), latestToast())
        register.type(R.id.et_sms_code, "123456")
        // A blank password counts as empty and must trigger the password warning.
        register.type(R.id.et_password, " ")
        register.click(R.id.tv_register)
        assertEquals(register.getString(SR.string.please_enter_password), latestToast())
        // One second of looper time is run, so any delayed request from the taps would show up
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf<String>(), sent)
        assertNull(UserManager.instance.userInfo())
    }
}

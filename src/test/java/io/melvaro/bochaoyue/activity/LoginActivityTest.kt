/*
 * Tests the login screen. It covers logging in with a password, including spaces around the phone
 * number, and with an SMS code. It also covers the SMS button's 60-second countdown, the update
 * dialog shown on open, local refusals of empty fields in both modes, and server refusals that
 * leave the user signed out. assertLoggedIn gathers the results of a good login. smsMode switches
 * mode and checks that only the code row is visible.
 */
package io.melvaro.bochaoyue.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import io.melvaro.bochaoyue.AppRunner.latestToast
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.support.R as SR
import io.melvaro.support.manager.UserManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LoginActivityTest : AppTest() {

    /** Logging in saves the user with the server's token and opens the main screen over a cleared task. */
    private fun assertLoggedIn(login: LoginActivity, tel: String) {
        // started waits for the intent, so the checks that follow run after the login answer has
        // been handled.
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
        assertEquals(login.getString(SR.string.login_success), latestToast())
        assertEquals(tel, UserManager.instance.userInfo()!!.info.tel)
        // Only non-emptiness is checked, since the token's value is the server's.
        assertTrue(UserManager.instance.userInfo()!!.token.isNotEmpty())
        assertTrue(login.isFinishing)
    }

    private fun LoginActivity.smsMode() = apply {
        click(R.id.tv_switch_mode)
        assertEquals(View.VISIBLE, findViewById<View>(R.id.ll_sms_code).visibility)
        assertEquals(View.GONE, findViewById<View>(R.id.ll_password).visibility)
    }

    @Test
    fun logInWithPhoneAndPassword() {
        val tel = registeredTel()
        val login = loginScreen()
        // The spaces around the number show that it is trimmed before sending, because
        // assertLoggedIn compares against the bare number.
        login.type(R.id.et_username, " $tel ")
        login.type(R.id.et_password, "secret")
        login.click(R.id.tv_login)
        assertLoggedIn(login, tel)
    }

    @Test
    fun logInWithPhoneAndSmsCodeAfterTheCountdownStarts() {
        val tel = registeredTel()
        val login = loginScreen().smsMode()
        val button = login.findViewById<TextView>(R.id.cdb_sms_code)
        login.type(R.id.et_username, tel)
        button.performClick()
        // Idling runs the countdown's first posted update before the button is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(button.isEnabled)
        assertEquals("Resend in 60 s", button.text.toString())
        waitUntil { latestToast() == login.getString(SR.string.send_verification_code_success) }
        login.type(R.id.et_sms_code, server.smsCode(tel)!!)
        login.click(R.id.tv_login)
        assertLoggedIn(login, tel)
    }

    @Test
    fun countdownStartsOnlyOnceThePhoneCheckPassedAndEachTimeAnew() {
        val login = loginScreen().smsMode()
        val button = login.findViewById<TextView>(R.id.cdb_sms_code)
        // With no phone number the check fails, and the button stays enabled without starting the
        // countdown.
        button.performClick()
        assertEquals(login.getString(SR.string.please_enter_phone_number), latestToast())
        assertTrue(button.isEnabled)
        login.type(R.id.et_username, "13900000001")
        button.performClick()
        // The button is disabled right after the click, with no idling, so the countdown starts
        // without waiting for any server answer.
        assertFalse(button.isEnabled)
        // Moving the main looper clock 61 seconds takes it past the 60-second countdown, so the
        // countdown finishes and enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(button.isEnabled)
        assertEquals(login.getString(SR.string.get_verification_code_again), button.text.toString())
        // The finished countdown does not carry over to a click that fails the phone check.
        login.type(R.id.et_username, " ")
        button.performClick()
        assertTrue(button.isEnabled)
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialogThatCanBeClosed() {
        // loginScreen has already waited for this dialog, so the latest dialog is the update
        // dialog.
        loginScreen()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("1. Faster line switching\n2. Fixes", dialog.findViewById<TextView>(R.id.tv_desc).text.toString())
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun emptyFieldsWarnAndSendNothingInBothModes() {
        val login = loginScreen()
        // The recorder starts after the screen is open, so its start-up requests are not recorded.
        val sent = sentPaths()
        login.type(R.id.et_password, "secret")
        login.click(R.id.tv_login)
        assertEquals(login.getString(SR.string.please_enter_phone_number), latestToast())
        login.type(R.id.et_username, "13900000002")
        // A password of only spaces counts as empty.
        login.type(R.id.et_password, "  ")
        login.click(R.id.tv_login)
        assertEquals(login.getString(SR.string.please_enter_password), latestToast())
        // In SMS mode the code field is still empty, so that check is reported next, with the
        // phone number already filled in.
        login.smsMode().click(R.id.tv_login)
        assertEquals(login.getString(SR.string.please_enter_verification_code), latestToast())
        // Idling one second lets anything the clicks posted run before checking that nothing was
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf<String>(), sent)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aWrongPasswordOrSmsCodeToastsTheServersMessageAndStaysSignedOut() {
        val tel = registeredTel()
        val login = loginScreen()
        login.type(R.id.et_username, tel)
        login.type(R.id.et_password, "wrong")
        login.click(R.id.tv_login)
        // The server's message is toasted as the server sent it.
        waitUntil { latestToast() == "Wrong phone number or password" }
        // The number typed earlier stays in place; only the mode and the code change.
        login.smsMode().type(R.id.et_sms_code, "000000")
        login.click(R.id.tv_login)
        waitUntil { latestToast() == "Wrong or expired verification code" }
        // Neither refusal saved a user or opened another screen.
        assertNull(UserManager.instance.userInfo())
        assertNull(shadowOf(login).nextStartedActivity)
    }
}

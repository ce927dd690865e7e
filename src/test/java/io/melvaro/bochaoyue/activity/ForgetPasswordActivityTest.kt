/*
 * Tests the password-reset screen in two ways. One follows the full path from the login screen
 * through an SMS code to a new password, which then logs in on the same login screen. The other
 * fills the fields one at a time and checks that each missing field is reported in turn without
 * any request being sent.
 */
package io.melvaro.bochaoyue.activity

import android.os.Looper
import io.melvaro.bochaoyue.AppRunner.latestToast
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.support.R as SR
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ForgetPasswordActivityTest : AppTest() {

    @Test
    fun resettingByCodeClosesTheScreenAndTheNewPasswordLogsIn() {
        val tel = registeredTel()
        val login = loginScreen()
        login.click(R.id.tv_forgot_password)
        val forget = next(login) as ForgetPasswordActivity
        forget.type(R.id.et_username, tel)
        forget.click(R.id.cdb_sms_code)
        // The code is read from the server only after the success toast, so it has been issued by
        // then.
        waitUntil { latestToast() == forget.getString(SR.string.send_verification_code_success) }
        forget.type(R.id.et_sms_code, server.smsCode(tel)!!)
        forget.type(R.id.et_password, "renewed")
        forget.click(R.id.tv_forgot)
        waitUntil { forget.isFinishing }
        assertEquals(forget.getString(SR.string.reset_password_success), latestToast())

        // The login screen opened at the start is reused once the reset screen finishes, which
        // proves that the new password replaced "secret".
        login.type(R.id.et_username, tel)
        login.type(R.id.et_password, "renewed")
        login.click(R.id.tv_login)
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
    }

    @Test
    fun emptyFieldsWarnInOrderAndSendNothing() {
        // The recorder is placed before the screen is built, so its announcement request is caught
        // and can be taken out below.
        val sent = sentPaths()
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        // Creating the screen asks for the announcement; only what the form sends counts.
        waitUntil { sent.remove("/api/get_anno") }
        forget.click(R.id.cdb_sms_code)
        assertEquals(forget.getString(SR.string.please_enter_phone_number), latestToast())
        // Each step fills one more field, so each click shows the next check in order: phone
        // number, then code, then password.
        forget.type(R.id.et_username, "13700000002")
        forget.click(R.id.tv_forgot)
        assertEquals(forget.getString(SR.string.please_enter_verification_code), latestToast())
        forget.type(R.id.et_sms_code, "123456")
        forget.click(R.id.tv_forgot)
        assertEquals(forget.getString(SR.string.please_enter_password), latestToast())
        // Idling one second lets any request the clicks posted get under way before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf<String>(), sent)
        assertFalse(forget.isFinishing)
    }
}

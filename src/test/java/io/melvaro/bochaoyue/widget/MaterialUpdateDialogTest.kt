/*
 * Tests the update popup the main screen shows for the test server's app update. The first test
 * lets the update button download the APK into filesDir/base.apk and compares its bytes with a
 * fresh download of the same URL. It then checks that the install intent goes through the app's
 * fileprovider. The second test checks the browser button's intent, then shows a forced update
 * that hides the close icon and ignores back.
 */
package io.melvaro.bochaoyue.widget

import android.content.Intent
import android.view.View
import io.melvaro.bochaoyue.AppRunner.forgetClicks
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.ShopSupport.awaitPopup
import io.melvaro.bochaoyue.ShopSupport.dialogOf
import io.melvaro.bochaoyue.ShopSupport.openMain
import io.melvaro.support.utils.PopupUtil
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MaterialUpdateDialogTest : AppTest() {

    @Test
    fun inAppUpdateDownloadsTheApkAndHandsItToTheInstaller() {
        val main = openMain()
        // The user has allowed this app to install apps.
        shadowOf(main.packageManager).setCanRequestPackageInstalls(true)
        val update = awaitPopup<MaterialUpdateDialog>(main)
        val button = update.findViewById<View>(R.id.tv_app_update)
        forgetClicks()
        button.performClick()
        // The button is disabled while the download runs and must be enabled again once the
        // installer intent has started.
        assertFalse(button.isEnabled)

        var install: Intent? = null
        waitUntil { shadowOf(main).nextStartedActivity?.also { install = it } != null }
        // The expected bytes come from a second request to the same server path, so the comparison
        // holds whatever the server serves.
        val served = OkHttpClient().newCall(Request.Builder().url(server.url() + "/download/app.apk").build())
            .execute().use { it.body!!.bytes() }
        assertArrayEquals(served, File(main.filesDir, "base.apk").readBytes())
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK is handed over as a content URI whose authority is the package name plus
        // .fileprovider.
        assertEquals(main.packageName + ".fileprovider", install!!.data!!.authority)
        assertEquals("base.apk", install!!.data!!.lastPathSegment)
        assertTrue(button.isEnabled)
    }

    @Test
    fun browserUpdateOpensTheDownloadUrlAndAForcedUpdateCannotBeClosed() {
        val main = openMain()
        val update = awaitPopup<MaterialUpdateDialog>(main)
        assertEquals(View.VISIBLE, update.findViewById<View>(R.id.iv_close).visibility)
        update.findViewById<View>(R.id.tv_browser_update).performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(server.url() + "/download/app.apk", browser.dataString)

        // Shown as the main screen does for is_force_update 1.
        val forced = MaterialUpdateDialog(main, "Must update", server.url() + "/download/app.apk", "8.0.4", true)
        PopupUtil.showCustomPopup(main, forced, false)
        assertEquals(View.GONE, forced.findViewById<View>(R.id.iv_close).visibility)
        // Back on the dialog's window must not dismiss a forced update, so isShow stays true.
        dialogOf(forced).onBackPressed()
        assertTrue(forced.isShow)
    }
}

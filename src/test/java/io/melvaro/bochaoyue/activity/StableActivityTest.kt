/*
 * Checks the stability screen opened from the Speed tab's battery link. Its first row asks the
 * system to ignore battery optimisations, and once that is granted the list shrinks and the first
 * row changes. The notice text holds a single link to the customer service page.
 */
package io.melvaro.bochaoyue.activity

import android.app.Activity
import android.os.PowerManager
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.melvaro.bochaoyue.AppRunner.next
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.fragment.SpeedSupport.mainWithLine
import io.melvaro.support.R as SupportR
import io.melvaro.support.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StableActivityTest : AppTest() {

    @Test
    fun theBatteryRowAsksToIgnoreOptimisationsAndGoesOnceGrantedAndTheNoticeLinksToService() {
        val main = mainWithLine(null)
        // The notice link is built from the service url, so that url must be loaded before the
        // screen opens.
        waitUntil { !UserManager.instance.customerServiceUrl().isNullOrEmpty() }
        main.findViewById<TextView>(R.id.tv_close_battery).performClick()
        val stable = next(main) as StableActivity
        val rows = stable.findViewById<RecyclerView>(R.id.rv_stable)
        fun firstTitle() = rows.getChildAt(0).findViewById<TextView>(R.id.tv_stable_title).text.toString()
        waitUntil { rows.childCount > 0 }
        // Five rows while the app is not ignoring optimisations; granting the request must leave
        // four.
        assertEquals(5, rows.adapter!!.itemCount)
        assertEquals(stable.getString(SupportR.string.battery_ignore_title), firstTitle())

        rows.getChildAt(0).performClick()
        val ask = shadowOf(stable).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.intent.action)
        assertEquals("package:${stable.packageName}", ask.intent.dataString)
        // The grant is set on the shadow PowerManager before the result is delivered, so the
        // screen's re-check finds it.
        shadowOf(stable.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(stable.packageName, true)
        shadowOf(stable).receiveResult(ask.intent, Activity.RESULT_OK, null)
        waitUntil { rows.adapter!!.itemCount == 4 && firstTitle() == stable.getString(SupportR.string.battery_close_title) }

        val notice = stable.findViewById<TextView>(R.id.tv_notice)
        (notice.text as Spanned).getSpans(0, notice.text.length, ClickableSpan::class.java).single().onClick(notice)
        val service = shadowOf(stable).nextStartedActivity
        assertEquals(CustomActivity::class.java.name, service.component!!.className)
        assertTrue(service.getStringExtra("serviceUrl")!!.startsWith(server.url() + "/service"))
    }
}

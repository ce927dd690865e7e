/*
 * Tests the recommended-apps grid, both as the main screen's tab at index 2 and in
 * RecommendActivity, against the test server. The first test signs in and waits for the two apps
 * the server lists, checking their order and names. It then taps the second app and expects one
 * more analytics event plus a view intent to that app's official page. The second test makes
 * /api/ext_apps unreachable and expects the empty-data text.
 */
package io.melvaro.bochaoyue.fragment

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.umeng.analytics.MobclickAgent
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.texts
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.MineSupport.mainOn
import io.melvaro.bochaoyue.MineSupport.unreachable
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.activity.RecommendActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import io.melvaro.support.R as SR

class RecommendFragmentTest : AppTest() {

    @Test
    fun theTabShowsTheAppsAndATapCountsTheClickAndOpensTheApp() {
        signIn()
        val main = mainOn(2)
        val grid = main.recommendFragment.requireView().findViewById<RecyclerView>(R.id.rv_recommend)
        // The grid fills asynchronously; a childCount of 2 means both rows are attached.
        waitUntil { grid.childCount == 2 }
        val names = (0 until 2).map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_recommend_name).text.toString() }
        assertEquals(listOf("Notes", "Weather"), names)
        // The count is taken before the tap because MobclickAgent.events may already hold matching
        // entries. The tap must add exactly one.
        val clicks = MobclickAgent.events.count { it == "recommend_click:Weather" }
        grid.getChildAt(1).performClick()
        assertEquals(clicks + 1, MobclickAgent.events.count { it == "recommend_click:Weather" })
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(server.url() + "/official?app=weather", view.dataString)
    }

    @Test
    fun anUnreachableBackendShowsTheEmptyView() {
        unreachable("/api/ext_apps")
        val page = Robolectric.buildActivity(RecommendActivity::class.java).setup().get()
        val empty = page.getString(SR.string.empty_data)
        waitUntil { empty in texts(page) }
    }
}

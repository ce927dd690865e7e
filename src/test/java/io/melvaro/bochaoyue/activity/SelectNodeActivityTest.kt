/*
 * Checks the line picker started for a result from the Speed tab. openLines captures the request
 * intent and close feeds the picker's result back to the main screen, so close must follow
 * openLines in the same test. Picking a country or the smart line selects a node in NodeManager,
 * updates the line card and makes exactly one connect request.
 */
package io.melvaro.bochaoyue.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.fragment.SpeedSupport.connectIds
import io.melvaro.bochaoyue.fragment.SpeedSupport.mainWithLine
import io.melvaro.support.R as SupportR
import io.melvaro.support.manager.ConnectionManager
import io.melvaro.support.manager.NodeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SelectNodeActivityTest : AppTest() {

    /**
     * Set by openLines and read by close, so the result goes back under the same request.
     */
    private lateinit var request: Intent

    /** Taps the Speed tab's line card and opens the line list it asks for a result from. */
    private fun openLines(main: MainActivity): SelectNodeActivity {
        main.findViewById<View>(R.id.change_line_button).performClick()
        // The picker is built from the intent the main screen passed to startActivityForResult, as
        // the system would build it.
        request = shadowOf(main).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(SelectNodeActivity::class.java, request).setup().get()
    }

    /** Hands the finished line list's result back to the main screen. */
    private fun close(main: MainActivity, select: SelectNodeActivity) {
        assertTrue(select.isFinishing)
        // This is the system's part: the picker's result code and data are delivered to the main
        // screen.
        shadowOf(main).receiveResult(request, shadowOf(select).resultCode, shadowOf(select).resultIntent)
    }

    /** The country rows of the tab at [position], once laid out. */
    private fun rows(select: SelectNodeActivity, position: Int): RecyclerView {
        // "f" + position is the tag ViewPager2's FragmentStateAdapter gives its fragments when
        // item ids equal positions.
        waitUntil { select.supportFragmentManager.findFragmentByTag("f$position")?.view?.findViewById<RecyclerView>(R.id.rv_node)?.childCount ?: 0 > 0 }
        return select.supportFragmentManager.findFragmentByTag("f$position")!!.requireView().findViewById(R.id.rv_node)
    }

    @Test
    fun pickingACountrySelectsItsFirstNodeAndTheSpeedTabConnectsToIt() {
        val main = mainWithLine(null)
        val select = openLines(main)
        val tabs = select.findViewById<TabLayout>(R.id.tab_layout)
        waitUntil { tabs.tabCount == 3 }
        val names = listOf(SupportR.string.line_fvip_name, SupportR.string.line_vip_name, SupportR.string.line_svip_name)
        assertEquals(names.map { select.getString(it) }, (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })

        // The second country on the first tab has node 103 as its first node, which becomes the
        // selected node.
        rows(select, 0).getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        assertEquals(103L, NodeManager.instance.getSelectedNode()!!.id)
        close(main, select)
        assertEquals("Japan", main.findViewById<TextView>(R.id.flag_name).text.toString())
        waitUntil { ConnectionManager.getInstance().isRunning }
        // The connect request must carry the picked node's id.
        assertTrue(server.recorded("client_connect").last().contains("\"node_id\":\"103\""))
        // One pick must lead to exactly one connect.
        assertEquals(1, connectIds().size)
    }

    @Test
    fun theSmartLineSelectsTheAutoNodeAndConnects() {
        val main = mainWithLine("100")
        val select = openLines(main)
        select.findViewById<View>(R.id.include_auto).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        assertTrue(NodeManager.instance.isAutoNode())
        close(main, select)
        assertEquals(main.getString(SupportR.string.smart_check_line), main.findViewById<TextView>(R.id.flag_name).text.toString())
        waitUntil { ConnectionManager.getInstance().isRunning }
        assertEquals(1, connectIds().size)
    }

    @Test
    fun theRefreshOnEntryBuildsThePagesWhenTheLinesWereNotLoadedYet() {
        val main = mainWithLine(null)
        // With an empty saved list, the tabs can only come from the refresh the picker runs when
        // it opens.
        NodeManager.instance.saveNodeList(emptyList())
        val select = openLines(main)
        waitUntil { select.findViewById<TabLayout>(R.id.tab_layout).tabCount == 3 }
        // The second tab must show three countries from the refreshed list.
        assertEquals(3, rows(select, 1).adapter!!.itemCount)
    }
}

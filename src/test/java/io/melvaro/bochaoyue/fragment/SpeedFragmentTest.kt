package io.melvaro.bochaoyue.fragment

import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.support.manager.ConnectionManager
import io.melvaro.support.manager.NodeManager
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowVpnService

class SpeedFragmentTest : AppTest() {

    /** The main screen of a new user (free VIP) with the first country of a line selected. */
    private fun mainWithLine(level: String): MainActivity {
        signIn()
        // The user has already agreed to the system's VPN consent dialog.
        ShadowVpnService.setPrepareResult(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { NodeManager.instance.nodeList().isNotEmpty() }
        val country = NodeManager.instance.nodeList().first { it.level == level }.countries.first()
        NodeManager.instance.updateSelectedNode(country.nodes.first())
        return main
    }

    @Test
    fun togglingOnAFreeLineConnectsAndOffReportsTheConnectionsEnd() {
        val main = mainWithLine("50")
        val toggle = main.findViewById<SwitchButton>(R.id.switch_button)
        toggle.performClick()
        waitUntil { ConnectionManager.getInstance().isRunning }
        waitUntil { main.findViewById<View>(R.id.tv_close_battery).visibility == View.VISIBLE }
        val connectId = server.recorded("client_connect").last().substringAfter("\"connect_id\":\"").substringBefore('"')

        toggle.performClick()
        waitUntil { server.recorded("stop_connect").any { it.contains("\"connect_id\":\"$connectId\"") } }
        waitUntil { main.findViewById<View>(R.id.tv_close_battery).visibility != View.VISIBLE }
    }
}

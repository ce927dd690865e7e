/*
 * Shared setup for the connect-flow tests. It lives in an object so the user signed in by
 * mainWithLine stays available to later calls in the same test. mainWithLine must run first,
 * because it sets user, and connectIds reads user to filter the server's client_connect records.
 * The two dialogWith overloads wait for a showing dialog that holds a given view id or text, then
 * return the last match listed.
 */
package io.melvaro.bochaoyue.fragment

import android.app.Dialog
import android.view.View
import com.kyleduo.switchbutton.SwitchButton
import com.v2ray.core.handler.V2RayServiceManager
import io.melvaro.bochaoyue.AppRunner
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.viewWithText
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.support.manager.ConnectionManager
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.network.model.UserInfoModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** The Speed tab's setting for the tests of the connect flow. */
object SpeedSupport {
    /**
     * Set by mainWithLine; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var user: UserInfoModel

    /**
     * The main screen of a new user (free VIP, VPN consent given) once the lines are loaded, with
     * the first country of the line of [level] selected, or none for null. The core and the node
     * list are reset first, as an earlier test may have left a connection or other lines.
     */
    fun mainWithLine(level: String?): MainActivity {
        user = signIn()
        // A null prepare result makes VpnService.prepare report that consent is already given, so
        // connecting starts without a system dialog.
        ShadowVpnService.setPrepareResult(null)
        V2RayServiceManager.stopVService(RuntimeEnvironment.getApplication())
        NodeManager.instance.saveNodeList(emptyList())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The node is chosen only after the lines have loaded and no connection is running.
        waitUntil { NodeManager.instance.nodeList().isNotEmpty() && !ConnectionManager.getInstance().isRunning }
        if (level != null) {
            // Throws NoSuchElementException if no line has this level, or if that line has no
            // countries.
            val country = NodeManager.instance.nodeList().first { it.level == level }.countries.first()
            NodeManager.instance.updateSelectedNode(country.nodes.first())
        }
        return main
    }

    fun toggle(main: MainActivity): SwitchButton = main.findViewById(R.id.switch_button)

    /** Turns the VPN on and waits until the tab shows the connection. */
    fun connect(main: MainActivity) {
        toggle(main).performClick()
        waitUntil { ConnectionManager.getInstance().isRunning && main.findViewById<View>(R.id.tv_close_battery).isShown }
    }

    /** The connect ids the backend gave the signed-in user, oldest first. */
    fun connectIds(): List<String> = AppRunner.server.recorded("client_connect").filter { it.contains("\"uid\":\"${user.info.id}\"") }
        .map { it.substringAfter("\"connect_id\":\"").substringBefore('"') }

    /** Waits for a shown popup holding a view with [id] (the app may show its update prompt too). */
    fun dialogWith(id: Int): Dialog {
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(id) != null } }
        // The wait and the pick use the same test, and last takes the latest-listed match among
        // the shown dialogs.
        return ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }
    }

    /** Waits for a shown popup holding [text]. */
    fun dialogWith(text: String): Dialog {
        waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && viewWithText(it.window!!.decorView, text) != null } }
        return ShadowDialog.getShownDialogs().last { it.isShowing && viewWithText(it.window!!.decorView, text) != null }
    }
}

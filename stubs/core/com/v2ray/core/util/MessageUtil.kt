// Stand-in for the VPN core module com.v2ray.core (no VPN engine or device tunnel can run here).
package com.v2ray.core.util

import android.content.Context
import com.v2ray.core.handler.V2RayServiceManager
import java.io.Serializable

/** Messages to the (stand-in) service; answers arrive as broadcasts. */
object MessageUtil {
    /** Only message 1 (register client, answered with 11/12) is sent by the app; others are ignored. */
    @Suppress("UNUSED_PARAMETER")
    fun sendMsg2Service(context: Context, what: Int, content: Serializable) {
        if (what == 1) V2RayServiceManager.reportState(context)
    }

    /** Only message 7 (delay test, answered with 61 and 71) is sent by the app; others are ignored. */
    fun sendMsg2TestService(context: Context, what: Int, guid: String) {
        if (what == 7) V2RayServiceManager.testDelay(context, guid)
    }
}

// Stand-in for the VPN core module com.v2ray.core (no VPN engine or device tunnel can run here).
package com.v2ray.core.util

import androidx.core.content.ContextCompat

object Utils {
    /** The core's broadcasts come from this app itself, so the receiver need not be exported. */
    fun receiverFlags(): Int = ContextCompat.RECEIVER_NOT_EXPORTED
}

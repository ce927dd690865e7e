// Stand-in for the VPN core module com.v2ray.core (no VPN engine or device tunnel can run here).
package com.v2ray.core.handler

import android.content.Context
import android.content.res.AssetManager
import com.v2ray.core.Core
import com.v2ray.core.dto.RoutingType

object SettingsManager {
    /**
     * The real core copies its own routing data files out of the assets here. The stand-in routes
     * nothing and ships no such files, so there is nothing to copy.
     */
    @Suppress("UNUSED_PARAMETER")
    fun initAssets(context: Context, assets: AssetManager) = Unit

    /** Keeps the chosen routing preset; with no engine it changes no rule set. */
    @Suppress("UNUSED_PARAMETER")
    fun resetRoutingRulesetsFromPresets(context: Context, index: Int) {
        Core.prefs().edit().putString("routing_preset", RoutingType.fromIndex(index).name).apply()
    }
}

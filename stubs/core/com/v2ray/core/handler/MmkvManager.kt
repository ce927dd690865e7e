// Stand-in for the VPN core module com.v2ray.core (no VPN engine or device tunnel can run here).
package com.v2ray.core.handler

import com.google.gson.Gson
import com.v2ray.core.Core
import com.v2ray.core.dto.ServerConfig
import java.util.UUID

/** Server store on SharedPreferences: configs as JSON under "server_<guid>", plus the selected guid. */
object MmkvManager {
    private const val KEY_SELECTED = "selected_server"
    private val gson = Gson()

    fun getSelectServer(): String? = Core.prefs().getString(KEY_SELECTED, null)

    fun decodeServerConfig(guid: String): ServerConfig? =
        Core.prefs().getString("server_$guid", null)?.let { gson.fromJson(it, ServerConfig::class.java) }

    fun encodeServerTestDelayMillis(guid: String, delay: Long) {
        Core.prefs().edit().putLong("delay_$guid", delay).apply()
    }

    /**
     * Stores [config] under a new guid and selects it. The app keeps one server at a time, so the
     * previously selected one and its delay are dropped. Returns the new guid.
     */
    fun encodeSelectServer(config: ServerConfig): String {
        val guid = UUID.randomUUID().toString().replace("-", "")
        val editor = Core.prefs().edit()
        getSelectServer()?.let { editor.remove("server_$it").remove("delay_$it") }
        editor.putString("server_$guid", gson.toJson(config)).putString(KEY_SELECTED, guid).apply()
        return guid
    }
}

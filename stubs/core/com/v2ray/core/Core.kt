// Stand-in for the VPN core module com.v2ray.core (no VPN engine or device tunnel can run here).
package com.v2ray.core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

/**
 * Holds what the app hands the core at start-up. The real core would build its VPN notification
 * from [Config]; the stand-in posts none and only keeps it.
 */
object Core {
    class Config(val mainActivity: Class<out Activity>, val icon: Int)

    /** The application context, used for storage and for the state broadcasts. */
    lateinit var context: Context
        private set
    lateinit var config: Config
        private set

    /** Called before Application.onCreate's super call, so applicationContext may still be null. */
    fun initialize(context: Context, config: Config) {
        this.context = context.applicationContext ?: context
        this.config = config
    }

    /** One preferences file for servers, delays and the routing preset (MMKV cannot load on the JVM). */
    internal fun prefs(): SharedPreferences = context.getSharedPreferences("core", Context.MODE_PRIVATE)
}

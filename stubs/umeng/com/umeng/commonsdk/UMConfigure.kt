// Stand-in for Umeng's SDK (com.umeng.umsdk:common): its classes fail bytecode verification on
// the JVM, and an analytics service is not rebuilt here. It keeps the settings it is given.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    /** The app key and channel given to preInit / init, and whether init has run. */
    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var initialized = false
        private set
    var logEnabled = false
        private set

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        this.appKey = appKey
        this.channel = channel
    }

    /**
     * Unlike Umeng's init, which starts its services, this stub ignores deviceType and pushSecret
     * and only records the key and channel.
     */
    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {
        preInit(context, appKey, channel)
        initialized = true
    }

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }
}

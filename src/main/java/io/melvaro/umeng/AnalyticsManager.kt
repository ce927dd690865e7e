/*
 * Each method forwards straight to UMConfigure or MobclickAgent; the class adds only a single
 * lazily created instance. preInit is meant to come before init, and init passes an empty string
 * as its last argument.
 */
package io.melvaro.umeng

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * Wraps Umeng's SDK: pre-initialisation at application start (which collects nothing), full
 * initialisation once the main screen opens, and custom events.
 */
class AnalyticsManager private constructor() {

    fun preInit(context: Context, appKey: String, channel: String) {
        UMConfigure.preInit(context, appKey, channel)
    }

    fun init(context: Context, appKey: String, channel: String) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    fun setLogEnable(enable: Boolean) {
        UMConfigure.setLogEnabled(enable)
    }

    fun onEvent(context: Context, eventId: String) {
        MobclickAgent.onEvent(context, eventId)
    }

    fun onEvent(context: Context, eventId: String, label: String) {
        MobclickAgent.onEvent(context, eventId, label)
    }

    companion object {
        /**
         * SYNCHRONIZED means concurrent first calls to getInstance() still create only one
         * instance.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AnalyticsManager() }

        fun getInstance(): AnalyticsManager {
            return lazyInstance
        }
    }
}

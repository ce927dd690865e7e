// Stand-in for Umeng's SDK (com.umeng.umsdk:common): custom events are kept in memory instead of
// being sent to Umeng's servers.
package com.umeng.analytics

import android.content.Context
import java.util.Collections

/**
 * Unlike Umeng's SDK, which uses the context to send the event, this stub ignores it.
 */
object MobclickAgent {
    /** Every event as "id" or "id:label", oldest first. */
    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        events.add(eventId)
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String, label: String) {
        events.add("$eventId:$label")
    }
}

/*
 * Drives ConnectionManager's broadcast receiver the same way the VPN core does. initialize
 * registers the listener, and the test waits for the core's first state reply before sending
 * anything itself. Each test broadcast carries an integer key and optional Serializable content.
 * The test then checks which listener callbacks fired and what isRunning became. Keys 11 and 31
 * mean running; 12, 32 and 41 mean stopped; 61 carries a delay text; 71 carries a guid and delay
 * pair; other keys are dropped.
 */
package io.melvaro.support.manager

import android.content.Intent
import android.os.Looper
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

class ConnectionManagerTest : AppTest() {

    @Test
    fun theCoresBroadcastsSetTheStateAndReachTheListener() {
        val app = RuntimeEnvironment.getApplication()
        val heard = mutableListOf<Any?>()
        val manager = ConnectionManager.getInstance()
        manager.initialize(app, object : ConnectionManager.ConnectionListener {
            override fun onStateChanged(isRunning: Boolean) { heard.add(isRunning) }
            override fun onTestRealPing(guid: String, result: Long) { heard.add("$guid=$result") }
            override fun onMeasureDelay(result: String?) { heard.add(result) }
        })
        // The core answers the registration with its state first.
        waitUntil { heard.isNotEmpty() }
        // Clears what was heard, sends one broadcast to this app's package, then idles the main
        // looper, so the receiver has run before the heard list is copied back.
        fun send(key: Int, content: Serializable? = null): List<Any?> {
            heard.clear()
            app.sendBroadcast(Intent("com.v2ray.core.action.activity").setPackage(app.packageName)
                .putExtra("key", key).apply { if (content != null) putExtra("content", content) })
            shadowOf(Looper.getMainLooper()).idle()
            return heard.toList()
        }
        // Every key must give exactly one onStateChanged with its state and leave isRunning equal
        // to it. The sequence alternates true and false, so each step changes the value.
        for ((key, running) in listOf(11 to true, 12 to false, 31 to true, 32 to false, 11 to true, 41 to false)) {
            assertEquals(listOf(running), send(key))
            assertEquals(running, manager.isRunning)
        }
        assertEquals(listOf("120ms"), send(61, "120ms"))
        assertEquals(listOf("guid1=120"), send(71, Pair("guid1", 120)))
        // Key 71 with content that is not a Pair reaches no callback, and neither does an unknown
        // key such as 99.
        assertEquals(emptyList<Any?>(), send(71, "not a pair"))
        assertEquals(emptyList<Any?>(), send(99))
        manager.destroy()
    }
}

// Stand-in for the VPN core module com.v2ray.core (no VPN engine or device tunnel can run here).
package com.v2ray.core.handler

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.io.Serializable
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors

/**
 * Plays the VPN service: "starting" succeeds when the server accepts a TCP connection, and the
 * state is reported with the broadcasts ConnectionManager listens for. No traffic is routed.
 */
object V2RayServiceManager {
    private const val ACTION = "com.v2ray.core.action.activity"
    private const val CONNECT_TIMEOUT_MS = 3000

    /** One daemon worker keeps the answers in the order they were asked and never blocks exit. */
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "core-service").apply { isDaemon = true } }
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var running = false

    /** Answers 31 when the server of [guid] is reachable, otherwise 32 (also for a missing server). */
    fun startVService(context: Context, guid: String?) {
        val app = context.applicationContext
        worker.execute {
            running = guid?.let { connectMillis(it) } != null
            send(app, if (running) 31 else 32)
        }
    }

    fun stopVService(context: Context) {
        val app = context.applicationContext
        worker.execute {
            running = false
            send(app, 41)
        }
    }

    /** Message 1 (a client registers): answers 11 running or 12 not running. */
    internal fun reportState(context: Context) {
        val app = context.applicationContext
        worker.execute { send(app, if (running) 11 else 12) }
    }

    /** Message 7: TCP connect time to the server of [guid] in ms, -1 when it is unreachable. */
    internal fun testDelay(context: Context, guid: String) {
        val app = context.applicationContext
        worker.execute {
            val delay = connectMillis(guid) ?: -1L
            send(app, 61, "${delay}ms")
            send(app, 71, Pair(guid, delay))
        }
    }

    private fun connectMillis(guid: String): Long? {
        val server = MmkvManager.decodeServerConfig(guid) ?: return null
        return runCatching {
            Socket().use {
                val start = System.nanoTime()
                it.connect(InetSocketAddress(server.host, server.port), CONNECT_TIMEOUT_MS)
                (System.nanoTime() - start) / 1_000_000
            }
        }.getOrNull()
    }

    /** Broadcasts from the main thread, to this app only, as the receivers are not exported. */
    private fun send(context: Context, key: Int, content: Serializable? = null) {
        val intent = Intent(ACTION).setPackage(context.packageName).putExtra("key", key)
        if (content != null) intent.putExtra("content", content)
        main.post { context.sendBroadcast(intent) }
    }
}

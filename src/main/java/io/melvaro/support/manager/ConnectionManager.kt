/*
 * Keeps one process-wide record of whether a connection service is running and passes that
 * service's broadcast messages to one listener. initialize holds the context weakly, registers a
 * receiver for the activity action, sends message 1 to the service with an empty payload, and
 * starts asset setup on a background coroutine. The receiver reads an integer "key" extra from
 * each broadcast. It turns some keys into running-state updates, passes delay strings on, and
 * stores per-server ping results before reporting them. destroy unregisters the receiver and
 * clears the context, the state and the listener, so each initialize should be paired with a
 * destroy.
 */
package io.melvaro.support.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import com.v2ray.core.handler.MmkvManager
import com.v2ray.core.handler.SettingsManager
import com.v2ray.core.util.MessageUtil
import com.v2ray.core.util.Utils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectionManager private constructor() {

    interface ConnectionListener {
        fun onStateChanged(isRunning: Boolean) {}
        fun onTestRealPing(guid: String, result: Long) {}
        fun onMeasureDelay(result: String?) {}
    }

    /**
     * Volatile so that threads reading isRunning see the writes the receiver makes.
     */
    @Volatile
    private var _isRunning = false

    /**
     * Held weakly so the static singleton does not keep the context alive; if the context has been
     * collected, destroy skips unregistering.
     */
    private var weakReference: WeakReference<Context>? = null
    private var connectionListener: ConnectionListener? = null

    val isRunning: Boolean
        get() = _isRunning

    fun initialize(context: Context, connectionListener: ConnectionListener) {
        weakReference?.clear()
        weakReference = WeakReference(context)
        val ct = weakReference?.get()
        if (ct != null) {
            ContextCompat.registerReceiver(ct, mMsgReceiver, IntentFilter("com.v2ray.core.action.activity"),
                Utils.receiverFlags()
            )
            // register this client with the service
            MessageUtil.sendMsg2Service(ct, 1, "")
            // The listener is assigned as soon as launch returns the Job, before asset setup has
            // finished.
            CoroutineScope(Dispatchers.Default).launch {
                SettingsManager.initAssets(ct, ct.assets)
            }.also { this.connectionListener = connectionListener }
        }
    }

    fun destroy() {
        weakReference?.get()?.let {
            it.unregisterReceiver(mMsgReceiver)
        }
        weakReference?.clear()
        weakReference = null
        _isRunning = false
        connectionListener = null
    }

    private val mMsgReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // A null intent, or a missing key that defaults to 0, matches no branch, so such
            // broadcasts are ignored.
            when (intent?.getIntExtra("key", 0)) {
                // Keys 11 and 31 set running to true, while 12, 32 and 41 set it to false; the
                // listener is told each time, even when the state has not changed.
                11 -> {
                    Log.d("ConnectionManager", "MSG_STATE_RUNNING")
                    _isRunning = true
                    connectionListener?.onStateChanged(_isRunning)
                }

                12 -> {
                    Log.d("ConnectionManager", "MSG_STATE_NOT_RUNNING")
                    _isRunning = false
                    connectionListener?.onStateChanged(_isRunning)
                }

                31 -> {
                    Log.d("ConnectionManager", "MSG_STATE_START_SUCCESS")
                    _isRunning = true
                    connectionListener?.onStateChanged(_isRunning)
                }

                32 -> {
                    Log.d("ConnectionManager", "MSG_STATE_START_FAILURE")
                    _isRunning = false
                    connectionListener?.onStateChanged(_isRunning)
                }

                41 -> {
                    Log.d("ConnectionManager", "MSG_STATE_STOP_SUCCESS")
                    _isRunning = false
                    connectionListener?.onStateChanged(_isRunning)
                }

                // delay measurement result
                61 -> {
                    connectionListener?.onMeasureDelay(intent.getStringExtra("content"))
                }

                // real ping result for a server: (guid, delay)
                71 -> {
                    // API 33 and later use the typed overload, and older versions use a safe cast;
                    // a missing or non-Pair extra returns early.
                    val pair = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra("content", Pair::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("content") as? Pair<*, *>
                    } ?: return

                    // The first value must be a String and the second a Number, or the cast
                    // throws; for example, ("a", 120) stores 120L and then notifies the listener.
                    MmkvManager.encodeServerTestDelayMillis(pair.first as String, (pair.second as Number).toLong())
                    connectionListener?.onTestRealPing(pair.first as String, (pair.second as Number).toLong())
                }
            }
        }
    }

    companion object {
        @Volatile
        private var sharedInstance: ConnectionManager? = null

        fun getInstance(): ConnectionManager {
            // The volatile field is checked again inside the lock, so threads racing here create
            // only one instance.
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: ConnectionManager().also { sharedInstance = it }
            }
        }
    }
}

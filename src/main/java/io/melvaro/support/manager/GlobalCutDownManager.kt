/*
 * Runs one app-wide countdown toward the end of the user's current membership and passes each
 * one-second tick to every registered listener. A second timer runs with no set end and counts
 * connected seconds for a single listener. startGlobalCountDownTimer reads the remaining time from
 * UserManager only when it is called. destroy clears the listeners and stops the membership
 * countdown but leaves the connected timer for stopConnectedCutDownTimer.
 */
package io.melvaro.support.manager

import android.os.CountDownTimer
import kotlin.LazyThreadSafetyMode

class GlobalCutDownManager private constructor() {

    private var globalCountDownTimer: CountDownTimer? = null

    private val listenerList = mutableListOf<GlobalCutDownListener>()

    private var connectedCountDownTimer: CountDownTimer? = null
    private var connectedTime = 0L


    companion object {
        private const val TAG = "GlobalCutDownManager"

        val instance: GlobalCutDownManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GlobalCutDownManager()
        }
    }

    fun startGlobalCountDownTimer() {
        val userInfo = UserManager.instance.userInfo()
        val timeStamp = userInfo?.timeStamp ?: 0L

        // Tiers are checked from highest down, so a user flagged both SVIP and VIP counts toward
        // the SVIP expiry; the difference is taken as seconds, e.g. expiry 5000 minus timestamp
        // 4880 gives 120.
        val remainTime = when {
            UserManager.instance.isSVip() -> {
                UserManager.instance.sVipExpiredTime() - timeStamp
            }

            UserManager.instance.isVip() -> {
                UserManager.instance.vipExpiredTime() - timeStamp
            }

            UserManager.instance.freeVipStatus() == 1 -> {
                UserManager.instance.freeVipExpiredTime() - timeStamp
            }

            else -> {
                0L
            }
        }
        // Users with no remaining time get no new timer, and a timer that is already running is
        // not cancelled here.
        if (remainTime <= 0) return

        globalCountDownTimer?.cancel()
        // 120 seconds becomes a 120000 ms timer ticking once a second; the old timer is cancelled
        // first so only one drives the listeners.
        globalCountDownTimer = object : CountDownTimer(remainTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                for (listener in listenerList) {
                    listener.onTick(millisUntilFinished)
                }
            }

            override fun onFinish() {
                for (listener in listenerList) {
                    listener.onFinish()
                }
            }
        }.apply { start() }
    }

    fun registerGlobalCutDownListener(globalCutDownListener: GlobalCutDownListener) {
        listenerList.add(globalCutDownListener)
    }

    fun unregisterGlobalCutDownListener(globalCutDownListener: GlobalCutDownListener) {
        listenerList.remove(globalCutDownListener)
    }


    // Counts elapsed connected seconds and reports the count on every tick
    fun startConnectedCutDownTimer(globalCutDownListener: GlobalCutDownListener) {
        // Restarting resets the count to zero and replaces any running connected timer.
        connectedTime = 0
        connectedCountDownTimer?.cancel()
        // Long.MAX_VALUE as the duration keeps this timer running until stopConnectedCutDownTimer
        // cancels it.
        connectedCountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                connectedTime += 1
                globalCutDownListener.onTick(connectedTime)
            }

            override fun onFinish() {
            }
        }.apply { start() }
    }

    fun stopConnectedCutDownTimer() {
        connectedCountDownTimer?.cancel()
        connectedCountDownTimer = null
        connectedTime = 0
    }

    fun destroy() {
        listenerList.clear()
        globalCountDownTimer?.cancel()
        globalCountDownTimer = null
    }

    interface GlobalCutDownListener {
        fun onTick(millisUntilFinished: Long) {}
        fun onFinish() {}
    }
}

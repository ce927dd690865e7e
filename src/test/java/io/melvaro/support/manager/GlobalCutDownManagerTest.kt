/*
 * Checks which expiry the global countdown runs to. A registered listener records every tick, and
 * start() launches the timer, idles the main looper and returns the one tick produced. Right after
 * sign-in the countdown is a day of free VIP. With saved memberships the SVIP expiry comes before
 * the VIP one. With no membership the timer does not start.
 */
package io.melvaro.support.manager

import android.os.Looper
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class GlobalCutDownManagerTest : AppTest() {

    private val ticks = mutableListOf<Long>()

    /** The time left the countdown starts from, in ms, or null when it does not start. */
    private fun start(): Long? {
        ticks.clear()
        GlobalCutDownManager.instance.startGlobalCountDownTimer()
        shadowOf(Looper.getMainLooper()).idle()
        // singleOrNull gives null both when nothing ticked and when more than one tick was
        // recorded.
        return ticks.singleOrNull()
    }

    @Test
    fun theCountdownRunsForTheBestTiersTimeLeftAfterTheServersTime() {
        GlobalCutDownManager.instance.registerGlobalCutDownListener(object : GlobalCutDownManager.GlobalCutDownListener {
            override fun onTick(millisUntilFinished: Long) {
                ticks.add(millisUntilFinished)
            }
        })
        // As the login reply leaves it: a new user's day of free VIP, counted from the server's time.
        val user = signIn()
        // One day is 86,400,000 ms; the first tick is accepted within 2,000 ms of that.
        assertEquals(86_400_000.0, start()!!.toDouble(), 2000.0)

        val t = user.timeStamp
        // Expiries are in seconds after the user's timeStamp: SVIP at +300 and VIP at +600. They
        // should appear as first ticks of exactly 300,000 and 600,000 ms, so the remaining time is
        // measured from timeStamp.
        fun save(vip: Int, sVip: Int, fVip: Int) = UserManager.instance.saveUserInfo(user.copy(info = user.info.copy(
            isVip = vip, vipExpiredTime = t + 600, isSVip = sVip, sVipExpiredTime = t + 300, isFVip = fVip)))
        // All three flags set: the SVIP expiry (+300 s) is the one counted down.
        save(1, 1, 1)
        assertEquals(300_000L, start())
        // SVIP off: the VIP expiry (+600 s) is used. The FVIP flag brings no separate expiry in
        // this data.
        save(1, 0, 1)
        assertEquals(600_000L, start())
        save(0, 0, 0)
        // No tier set: no tick at all.
        assertTrue(start() == null)
    }
}

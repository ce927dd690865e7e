/*
 * Checks the splash screen. With no base url it races the hosts and keeps the winner, then opens
 * Login when no user is signed in, or Main as a cleared new task when one is. When no host
 * answers, a ten-second timer on the looper's clock sets the fallback host and still opens Login.
 */
package io.melvaro.bochaoyue.activity

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Looper
import io.melvaro.bochaoyue.AppRunner.intercept
import io.melvaro.bochaoyue.AppRunner.signIn
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import io.melvaro.support.network.RequestUrl
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CountDownLatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : AppTest() {
    /**
     * Captured when the test class is built and put back after each test, because the tests
     * overwrite this global.
     */
    private val baseUrl = RequestUrl.BASE_URL

    @After
    fun restoreHost() {
        RequestUrl.BASE_URL = baseUrl
    }

    @Test
    fun theFirstRoundsPrimaryHostWinsThenLoginOpensWithoutUserAndMainWithOne() {
        // An empty base url is what makes the splash race the hosts.
        RequestUrl.BASE_URL = ""
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, started(first.get()).component!!.className)
        assertEquals("https://primary.example", RequestUrl.BASE_URL)
        assertTrue(first.get().isFinishing)
        first.destroy()

        signIn()
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val main = started(second.get())
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Main must replace the whole task, so Back cannot return to the splash.
        assertEquals(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        // One race, so one screen: nothing else is started afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(second.get()).nextStartedActivity)
        second.destroy()
    }

    @Test
    fun withNoHostAnsweringTheTenSecondTimerSetsTheDefaultHost() {
        val hang = CountDownLatch(1)
        // Every request blocks until the latch opens and then fails, so no host ever answers.
        intercept { hang.await(); throw IOException("no answer") }
        RequestUrl.BASE_URL = ""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        try {
            // Only the looper's clock moves, so the race (timing out on real time) cannot post yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
            assertEquals("", RequestUrl.BASE_URL)
            // 9 s + 1.6 s = 10.6 s on the looper clock passes the ten-second timer, which alone
            // sets the fallback host.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
            assertEquals("https://www.fallback-two.example", RequestUrl.BASE_URL)
            assertEquals(LoginActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
        } finally {
            // The latch is released before destroy, so blocked request threads end rather than
            // hang past the test.
            hang.countDown()
            splash.destroy()
        }
    }
}

/*
 * Checks the order in which SplashViewModel.testDomainFirst falls back across API hosts. An
 * interceptor makes the chosen hosts refuse connections, while the others reach the test backend.
 * domainLiveData gives the base URL the view model settled on. The expected order is a first round
 * of two hosts, then a second round of three, then the fallbacks, and each host comes with its own
 * scheme.
 */
package io.melvaro.support.viewmodel

import io.melvaro.bochaoyue.AppRunner.intercept
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.AppTest
import java.net.ConnectException
import org.junit.Assert.assertEquals
import org.junit.Test
import rxhttp.RxHttpPlugins

class SplashViewModelTest : AppTest() {
    /**
     * Read lazily on the first race, before any interceptor is added. It is put back at the start
     * of every race, so each race starts from that same client.
     */
    private val appClient by lazy { RxHttpPlugins.okHttpClient }

    /** The host the race posts when the hosts in [down] refuse connections (the rest reach the backend). */
    private fun race(vararg down: String): String {
        RxHttpPlugins.init(appClient)
        intercept { chain ->
            val host = chain.request().url.host
            // A ConnectException thrown in the interceptor is how a refused connection is
            // simulated for the listed hosts.
            if (host in down) throw ConnectException("$host refused")
            chain.proceed(chain.request())
        }
        val model = SplashViewModel()
        model.testDomainFirst()
        waitUntil { model.domainLiveData.value != null }
        return model.domainLiveData.value!!
    }

    @Test
    fun laterRoundsAndTheirOrderWhenHostsFail() {
        val round1 = arrayOf("primary.example", "203.0.113.20")
        val round2 = arrayOf("203.0.113.10", "www.secondary.example", "203.0.113.30")
        // With only the first host down, the other host of round one is used, over http.
        assertEquals("http://203.0.113.20", race("primary.example"))
        // With round one fully down, the first host of round two is taken.
        assertEquals("http://203.0.113.10", race(*round1))
        assertEquals("https://www.secondary.example", race(*round1, "203.0.113.10"))
        assertEquals("http://203.0.113.30", race(*round1, "203.0.113.10", "www.secondary.example"))
        // With both rounds down, the first fallback is used, over https.
        assertEquals("https://fallback-one.example", race(*round1, *round2))
        assertEquals("https://www.fallback-two.example", race(*round1, *round2, "fallback-one.example", "www.fallback-two.example"))
    }
}

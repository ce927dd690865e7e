/*
 * Picks a reachable server domain by pinging candidate hosts and publishes the chosen address
 * through a LiveData. There are two separate strategies. testDomainFirst runs three fixed rounds
 * of concurrent probes, and each round falls through to the next only when every probe in it
 * fails. testDomain walks the group list one host at a time and writes RequestUrl.BASE_URL before
 * each probe. The two strategies share only domainLiveData, not the host list.
 */
package io.melvaro.support.viewmodel

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.network.RequestUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.async
import rxhttp.timeout
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class SplashViewModel : BaseViewModel() {
    /**
     * Host groups tried in order by testDomain; each fully failed group is removed, so three
     * groups allow at most three rounds before the empty-list branch.
     */
    private val domainUrlList = mutableListOf<MutableList<String>>(
        mutableListOf(
            "https://primary.example",
            "https://www.secondary.example",
        ),
        mutableListOf(
            "http://203.0.113.10",
            "http://203.0.113.20",
            "http://203.0.113.30",
        ),
        mutableListOf(
            "https://fallback-one.example",
            "https://www.fallback-two.example",
        )
    )
    /**
     * Receives a posted value, so it is safe to set from the IO threads used throughout.
     */
    private val _domainLiveData = MutableLiveData<String>()
    val domainLiveData: MutableLiveData<String> get() = _domainLiveData

    /**
     * Independent of viewModelScope; once cancelled it starts no further coroutines, which is how
     * testDomain stops after a success.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Always ends by posting one domain: rounds two and three are reached only on total failure,
     * and the third round posts even when nothing answers.
     */
    fun testDomainFirst() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both probes start at once with a 2000 ms timeout, so a round costs roughly the
            // slowest probe rather than the sum.
            val deferred1 = RxHttp.get("https://primary.example/api/ping")
                .toAwait<Any>()
                .timeout(2000)
                .async(this)
            val deferred2 = RxHttp.get("http://203.0.113.20/api/ping")
                .toAwait<Any>()
                .timeout(2000)
                .async(this)

            // A null from tryAwait counts as failure; awaiting result1 first means the primary
            // host wins whenever both succeed.
            val result1 = deferred1.tryAwait()
            val result2 = deferred2.tryAwait()
            if (result1 == null && result2 == null) {
                testDomainSecond()
            } else {
                if (result1 != null) {
                    _domainLiveData.postValue("https://primary.example")
                } else {
                    _domainLiveData.postValue("http://203.0.113.20")
                }
            }
        }
    }

    private suspend fun testDomainSecond() = withContext(Dispatchers.IO) {
        val deferred1 = RxHttp.get("http://203.0.113.10/api/ping")
            .toAwait<Any>()
            .timeout(2000)
            .async(this)
        val deferred2 = RxHttp.get("https://www.secondary.example/api/ping")
            .toAwait<Any>()
            .timeout(2000)
            .async(this)
        val deferred3 = RxHttp.get("http://203.0.113.30/api/ping")
            .toAwait<Any>()
            .timeout(2000)
            .async(this)
        val result1 = deferred1.tryAwait()
        val result2 = deferred2.tryAwait()
        val result3 = deferred3.tryAwait()
        if (result1 == null && result2 == null && result3 == null) {
            testDomainThird()
        } else {
            if (result1 != null) {
                _domainLiveData.postValue("http://203.0.113.10")
            } else if (result2 != null) {
                _domainLiveData.postValue("https://www.secondary.example")
            } else {
                _domainLiveData.postValue("http://203.0.113.30")
            }
        }
    }

    /**
     * Uses a longer 5000 ms timeout because this is the last chance before falling back.
     */
    private suspend fun testDomainThird() = withContext(Dispatchers.IO) {
        val deferred1 =
            RxHttp.get("https://fallback-one.example/api/ping").toAwait<String>()
                .timeout(5000).async(this)
        val deferred2 = RxHttp.get("https://www.fallback-two.example/api/ping").toAwait<String>()
            .timeout(5000).async(this)
        val result1 = deferred1.tryAwait()
        val result2 = deferred2.tryAwait()
        if (result1 == null && result2 == null) {
            // With no probe answering, fallback-two is still posted, so observers always get a
            // value.
            _domainLiveData.postValue("https://www.fallback-two.example")
        } else {
            if (result1 != null) {
                _domainLiveData.postValue("https://fallback-one.example")
            } else {
                _domainLiveData.postValue("https://www.fallback-two.example")
            }
        }
    }

    /**
     * Each run takes the first group, tries its hosts sequentially, and on total failure drops
     * that group and calls itself again.
     */
    fun testDomain() {
        if (domainUrlList.isEmpty()) {
            coroutineScope.cancel()
            // This exit only sets BASE_URL and posts nothing to domainLiveData.
            RequestUrl.BASE_URL = "https://www.fallback-two.example"
            return
        }
        coroutineScope.launch(Dispatchers.IO) {
            val urlList = domainUrlList.first()
            for (url: String in urlList) {
                // The last group of hosts gets a longer timeout
                val connectTimeout = (url != "https://fallback-one.example"
                        && url != "https://www.fallback-two.example")
                        .let { if (it) 2000L else 5000L }
                // Left set to the last host tried, so after a failed group BASE_URL still points
                // at its final entry.
                RequestUrl.BASE_URL = url
                try {
                    val deferred = RxHttp.get("/api/ping")
                        .connectTimeout(connectTimeout)
                        .readTimeout(connectTimeout)
                        .writeTimeout(connectTimeout)
                        .toAwait<Any>()
                        .async(this)
                    val result = deferred.tryAwait()
                    if (result != null) {
                        // Cancelling before posting ends this scope, so no later testDomain round
                        // can start.
                        coroutineScope.cancel()
                        _domainLiveData.postValue(url)
                        return@launch
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Below API 35 the List.removeFirst member is unavailable at runtime, so removeAt(0)
            // removes the same first element.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                domainUrlList.removeFirst()
            } else {
                domainUrlList.removeAt(0)
            }
            // Recursion launches a fresh coroutine on the same scope, which is still active
            // because no host succeeded.
            testDomain()
        }
    }

    /**
     * Posts the default domain.
     */
    fun setDefaultDomain() {
        // Same host that testDomainThird posts when every probe fails.
        _domainLiveData.postValue("https://www.fallback-two.example")
    }
}

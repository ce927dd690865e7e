package io.melvaro.bochaoyue

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.melvaro.bochaoyue.AppRunner.waitUntil
import io.melvaro.bochaoyue.activity.MainActivity
import io.melvaro.support.utils.AppEventUtil
import io.melvaro.support.utils.FastClickUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttpPlugins
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/** Helpers for the tests of the account area (Mine tab, invites, rewards, feedback, notices). */
object MineSupport {

    /** The main screen of the signed-in user, switched to [tab] (3 = Mine) once its page is up. */
    fun mainOn(tab: Int): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.dsl_tab).getChildAt(tab).performClick()
        val page = listOf(main.speedFragment, main.productFragment, main.recommendFragment, main.mineFragment)[tab]
        waitUntil { page.isResumed && page.view != null }
        return main
    }

    /** Posts the backend as another client would (e.g. a second user's phone), with [token]. */
    fun call(path: String, token: String?, body: Map<String, String> = emptyMap()): JsonObject {
        val request = Request.Builder().url(AppRunner.server.url() + path)
            .apply { if (token != null) header("token", token) }
            .post(Gson().toJson(body).toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Forgets the last tap: the app's one click throttle is shared by every screen and test. */
    fun freshTap() {
        FastClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(FastClickUtil, 0L)
    }

    /** Taps [view] as a first tap after a pause. */
    fun tap(view: View) {
        freshTap()
        view.performClick()
    }

    /** Taps the OK button of the confirm popup on screen. */
    fun confirm() {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        fun find(v: View): TextView? = when {
            v is TextView && v.text.toString() == v.context.getString(android.R.string.ok) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(root)!!.performClick()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Counts from now on the app's requests to [path], as they leave its HTTP client. */
    fun countRequests(path: String): AtomicInteger {
        val count = AtomicInteger()
        RxHttpPlugins.init(RxHttpPlugins.okHttpClient.newBuilder().addInterceptor { chain ->
            if (chain.request().url.encodedPath == path) count.incrementAndGet()
            chain.proceed(chain.request())
        }.build())
        return count
    }

    /** From now on the app's requests to [path] fail as if the backend could not be reached. */
    fun unreachable(path: String) {
        RxHttpPlugins.init(RxHttpPlugins.okHttpClient.newBuilder().addInterceptor { chain ->
            if (chain.request().url.encodedPath == path) throw IOException("unreachable")
            chain.proceed(chain.request())
        }.build())
    }

    /** Runs [block] while recording every AppEventUtil event posted meanwhile. */
    fun <T> recordingEvents(block: (MutableList<AppEventUtil.AppEvent>) -> T): T {
        val seen = java.util.Collections.synchronizedList(mutableListOf<AppEventUtil.AppEvent>())
        val scope = CoroutineScope(Dispatchers.Unconfined)
        AppEventUtil.subscribe(scope) { seen.add(it) }
        try {
            return block(seen)
        } finally {
            scope.cancel()
        }
    }
}

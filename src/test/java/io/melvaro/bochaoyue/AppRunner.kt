/*
 * Shared helpers for the tests that run the app: server starts the backend replacement lazily and
 * points the process at it, signIn and call talk to it directly, intercept, forgetClicks and
 * waitUntil steer the running app, and next, texts and show follow and record its screens.
 * Everything is global to the JVM, so server must first be read before the app is created, as
 * AppTest and AppLauncher do.
 */
package io.melvaro.bochaoyue

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.melvaro.support.base.BaseApplication
import io.melvaro.support.manager.UserManager
import io.melvaro.support.network.model.UserInfoModel
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.utils.calculateMD5
import java.io.File
import java.time.Duration
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rxhttp.RxHttpPlugins
import stubserver.StubServer

/**
 * Runs the app as Android would under Robolectric, against the backend replacement on 127.0.0.1:
 * the host setting points every request at it, and a proxy setting on this machine makes the app
 * skip its lookup of the external IP address.
 */
object AppRunner {
    val server: StubServer by lazy {
        StubServer.start(Integer.getInteger("stubserver.port", 0)).also {
            System.setProperty(BaseApplication.HOST_PROPERTY, it.url())
            System.setProperty("http.proxyHost", "127.0.0.1")
            // The proxy port is the text after the last colon of url(); a URL ending in :54321
            // gives 54321.
            System.setProperty("http.proxyPort", it.url().substringAfterLast(':'))
        }
    }

    /**
     * A new user registered with the backend and saved as signed in, as the login screen leaves
     * it; [tel] is its phone number and "secret" its password.
     */
    fun signIn(tel: String = "139" + (10000000..99999999).random()): UserInfoModel {
        // The backend replacement records the code it would send, so smsCode(tel) can read it back
        // for the register call.
        call("/api/user_get_verify_code", null, mapOf("tel" to tel))
        // Register takes this MD5 as passwd and login takes the same MD5 as code, so both hash the
        // same text.
        val password = calculateMD5("secret")
        call("/api/user_to_register_app", null, mapOf("tel" to tel, "code" to server.smsCode(tel), "passwd" to password))
        val data = call("/api/user_to_login_app", null, mapOf("tel" to tel, "code" to password))["data"]
        // Saving the user makes the app's next request carry its token through the assembly
        // callback in BaseApplication.
        return Gson().fromJson(data, UserInfoModel::class.java).also { UserManager.instance.saveUserInfo(it) }
    }

    /** Posts the backend as another client would (e.g. a second user's phone), with [token]. */
    fun call(path: String, token: String?, body: Map<String, String> = emptyMap()): JsonObject {
        val request = Request.Builder().url(server.url() + path)
            .apply { if (token != null) header("token", token) }
            .post(Gson().toJson(body).toRequestBody("application/json".toMediaType())).build()
        // A fresh OkHttpClient is used, not the app's, so neither the host interceptor nor the
        // token header applies; the reply must have a body holding a JSON object.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Runs [first] on every request the app sends, before its own interceptors (such as the host setting). */
    fun intercept(first: Interceptor) {
        // Index 0 puts first ahead of the client's existing interceptors; each call rebuilds from
        // the current client, so interceptors from earlier calls stay, and the new client serves
        // the app's later requests.
        RxHttpPlugins.init(RxHttpPlugins.okHttpClient.newBuilder().apply { interceptors().add(0, first) }.build())
    }

    /** Forgets the last click FastClickUtil saw (it is shared by every screen and test in the JVM). */
    fun forgetClicks() {
        // The field is private, so it is opened by reflection; for a static field setLong ignores
        // the receiver, so passing the object works either way.
        FastClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(FastClickUtil, 0L)
    }

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The view under [root] showing exactly [text]. */
    fun viewWithText(root: View, text: CharSequence): View? {
        // Searches depth-first in child order and returns the first match; comparing strings
        // ignores spans and styling.
        if (root is TextView && root.text.toString() == text.toString()) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Lets the main looper, its clock and the app's background work run until [done] holds. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // The deadline is checked only while done() is false, so a condition that holds at
            // once never waits; timing out throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            // Each round sleeps 20 ms of real time for background threads, then advances the
            // paused looper's clock by 50 ms and runs whatever fell due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Waits for [from] to start another activity and creates it as Android would. */
    fun next(from: Activity? = null, timeoutMs: Long = 15000): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitUntil(timeoutMs) {
            // With from given, only that activity's started intents are read, otherwise the
            // application's; each read consumes the intent, so every start is seen once.
            intent = (from?.let { shadowOf(it).nextStartedActivity } ?: app.nextStartedActivity)
            intent != null
        }
        val started = intent!!
        val type = Class.forName(started.component!!.className).asSubclass(Activity::class.java)
        // setup() drives create, start, post-create, resume and visible, as a real launch would.
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** The text of every TextView on screen, top to bottom (off-screen pages left out). */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            // A view is listed only if shown, non-blank and partly on screen, so pages scrolled or
            // paged away are skipped.
            if (view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect())) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Saves the screen as target/screens/<name>.png and prints its visible texts. */
    fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        // At least 1×1, so a view not yet laid out, with size 0, does not make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${activity.javaClass.simpleName}) -> $file")
        texts(activity).forEach { println("   $it") }
    }
}

/**
 * Base of the tests that run the app: the backend replacement starts before the first App is
 * created, so that the app sends its requests there.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Reading the lazy property starts the server and sets the host property once per JVM,
            // before any test in a subclass creates App.
            AppRunner.server
        }
    }

    val server: StubServer get() = AppRunner.server
}

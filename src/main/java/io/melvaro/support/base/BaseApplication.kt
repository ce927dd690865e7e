/*
 * Keeps a process-wide Context and, once a subclass calls initProcess(), builds the shared HTTP
 * client, converts the stored user record and tracks every activity. Each request may first pass
 * an interceptor that rewrites its scheme, host and port, and gets the user's token as it is
 * assembled. Each call to initProcess() registers another set of lifecycle callbacks.
 */
package io.melvaro.support.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import io.melvaro.support.manager.UserManager
import io.melvaro.support.utils.ActivityStack
import io.melvaro.support.utils.AnnouncementManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins
import java.util.concurrent.TimeUnit

/**
 * Holds the application context for the whole app and sets up, in initProcess(), what every
 * screen relies on: the HTTP client, the activity stack and the remote announcement, asked for
 * as each screen is created.
 */
open class BaseApplication : Application() {

    companion object {
        /**
         * A base URL such as http://127.0.0.1:8080 in this JVM system property sends every request
         * to that scheme, host and port, keeping path and query. Unset, requests go where the code
         * says.
         */
        const val HOST_PROPERTY = "melvaro.host"

        /**
         * Assigned in attachBaseContext, so reading it before the application is attached throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context
            private set
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Set before onCreate, so subclasses may use it before calling super.onCreate().
        context = this
    }

    protected fun initProcess() {
        // The client is set up before the user record is converted and before any activity is
        // created, so the first screen's requests already carry the timeouts, host rewrite and
        // token header.
        initHttp()
        UserManager.instance.convertUserInfoFromOldVersion()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityStack.getInstance().addActivity(activity)
                // Asked again for every new screen, so a standing announcement covers it too.
                AnnouncementManager.getInstance().requestAnnouncement()
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStack.getInstance().removeActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * Requests to the app's own backend carry the signed-in user's token in the header "token";
     * calls to other hosts turn this off with setAssemblyEnabled(false).
     */
    private fun initHttp() {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
        // toHttpUrlOrNull returns null for a value that is not a valid http or https URL, so a
        // malformed property adds no interceptor instead of failing start-up.
        System.getProperty(HOST_PROPERTY)?.toHttpUrlOrNull()?.let { base ->
            builder.addInterceptor(Interceptor { chain ->
                val request = chain.request()
                // Path and query stay untouched; only scheme, host and port come from base, whose
                // port falls back to its scheme's default, 80 for http, when the property names
                // none.
                val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            })
        }
        // The callback runs as each request's parameters are assembled, so the token is read anew
        // every time; with no user or no token, no header is added.
        RxHttpPlugins.init(builder.build()).setOnParamAssembly { param ->
            UserManager.instance.userInfo()?.token?.let { param.addHeader("token", it) }
        }
    }
}

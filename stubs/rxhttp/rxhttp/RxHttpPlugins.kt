// Stand-in for rxhttp (liujingxing/rxhttp): the global client and the per-request assembly hook.
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.param.Param

object RxHttpPlugins {
    @Volatile
    var okHttpClient: OkHttpClient = OkHttpClient()
        private set

    @Volatile
    internal var onParamAssembly: ((Param) -> Unit)? = null
        private set

    /** Every request is sent with [client] (per-request timeouts derive from it). */
    fun init(client: OkHttpClient) = apply { okHttpClient = client }

    /** Runs on each request just before it is sent, unless it called setAssemblyEnabled(false). */
    fun setOnParamAssembly(hook: (Param) -> Unit) = apply { onParamAssembly = hook }
}

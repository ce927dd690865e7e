// Stand-in for rxhttp (liujingxing/rxhttp): the request builder its code generator makes, on OkHttp.
package rxhttp.wrapper.param

import io.melvaro.support.network.ResponseParser
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import okhttp3.Call
import rxhttp.Await
import rxhttp.RxHttpPlugins
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.utils.javaTypeOf

abstract class BaseRxHttp {
    /** A new OkHttp call for this request; called each time it is sent. */
    abstract fun newCall(): Call

    companion object {
        /** What the generator makes from the app's @Parser(name = "Response"): the envelope's data. */
        @JvmStatic
        fun <T> wrapResponseParser(type: Type): Parser<T> = ResponseParser(type)
    }
}

/** The envelope's `data` as T; a nonzero code or null data throws ParseException. */
inline fun <reified T> BaseRxHttp.toAwaitResponse(): Await<T> =
    toAwait(BaseRxHttp.wrapResponseParser<T>(javaTypeOf<T>()))

inline fun <reified T> BaseRxHttp.toFlowResponse(): Flow<T> =
    toFlow(BaseRxHttp.wrapResponseParser<T>(javaTypeOf<T>()))

class RxHttp private constructor(val param: Param) : BaseRxHttp() {
    private var assemblyEnabled = true
    private var connectMillis: Long? = null
    private var readMillis: Long? = null
    private var writeMillis: Long? = null

    fun add(key: String, value: Any?) = apply { param.add(key, value) }

    fun addHeader(name: String, value: String) = apply { param.addHeader(name, value) }

    fun addFile(key: String, file: File, fileName: String) = apply { param.addFile(key, file, fileName) }

    /** false keeps the RxHttpPlugins assembly hook (common headers) off this request, e.g. for outside hosts. */
    fun setAssemblyEnabled(enabled: Boolean) = apply { assemblyEnabled = enabled }

    fun connectTimeout(millis: Long) = apply { connectMillis = millis }

    fun readTimeout(millis: Long) = apply { readMillis = millis }

    fun writeTimeout(millis: Long) = apply { writeMillis = millis }

    override fun newCall(): Call {
        if (assemblyEnabled) RxHttpPlugins.onParamAssembly?.invoke(param)
        var client = RxHttpPlugins.okHttpClient
        if (connectMillis != null || readMillis != null || writeMillis != null) {
            // newBuilder shares the pool and dispatcher; only the timeouts differ.
            client = client.newBuilder().apply {
                connectMillis?.let { connectTimeout(it, TimeUnit.MILLISECONDS) }
                readMillis?.let { readTimeout(it, TimeUnit.MILLISECONDS) }
                writeMillis?.let { writeTimeout(it, TimeUnit.MILLISECONDS) }
            }.build()
        }
        return client.newCall(param.buildRequest())
    }

    companion object {
        /**
         * The generated RxHttp.get, postJson and postForm also take format arguments for the url;
         * these take the url only.
         */
        fun get(url: String) = RxHttp(Param(url, Param.Method.GET))

        fun postJson(url: String) = RxHttp(Param(url, Param.Method.POST_JSON))

        fun postForm(url: String) = RxHttp(Param(url, Param.Method.POST_FORM))
    }
}

// Stand-in for rxhttp (liujingxing/rxhttp): one request's url, method, fields, headers and files.
package rxhttp.wrapper.param

import io.melvaro.support.network.RequestUrl
import java.io.File
import java.net.URLConnection
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.utils.GsonUtil

/** What the RxHttpPlugins assembly hook receives; [add] and [addHeader] work as on RxHttp. */
class Param internal constructor(val url: String, val method: Method) {
    enum class Method { GET, POST_JSON, POST_FORM }

    private val fields = ArrayList<Pair<String, Any?>>()
    private val headers = Headers.Builder()
    private val files = ArrayList<Triple<String, File, String>>()

    /** A query parameter (GET), a JSON body field (postJson) or a form field (postForm); null is left out. */
    fun add(key: String, value: Any?) = apply { fields += key to value }

    fun addHeader(name: String, value: String) = apply { headers.add(name, value) }

    /** Makes a postForm body multipart, the file sent as part [key] named [fileName]. */
    fun addFile(key: String, file: File, fileName: String) = apply { files += Triple(key, file, fileName) }

    /** Built at send time: a relative url is joined to the current RequestUrl.BASE_URL. */
    internal fun buildRequest(): Request {
        val full = if (url.startsWith("http")) url else RequestUrl.BASE_URL.trimEnd('/') + "/" + url.trimStart('/')
        val given = fields.filter { it.second != null }
        val builder = Request.Builder().headers(headers.build())
        when (method) {
            Method.GET -> builder.url(full.toHttpUrl().newBuilder()
                .apply { given.forEach { (k, v) -> addQueryParameter(k, v.toString()) } }.build())
            Method.POST_JSON -> builder.url(full)
                .post(GsonUtil.toJson(given.toMap()).toRequestBody("application/json; charset=utf-8".toMediaType()))
            Method.POST_FORM -> builder.url(full).post(formBody(given))
        }
        return builder.build()
    }

    private fun formBody(given: List<Pair<String, Any?>>): RequestBody {
        if (files.isEmpty()) return FormBody.Builder().apply { given.forEach { (k, v) -> add(k, v.toString()) } }.build()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        given.forEach { (k, v) -> body.addFormDataPart(k, v.toString()) }
        files.forEach { (key, file, name) ->
            val type = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
            body.addFormDataPart(key, name, file.asRequestBody(type.toMediaType()))
        }
        return body.build()
    }
}

// Stand-in for rxhttp (liujingxing/rxhttp): Gson helpers and the body converter parsers use.
package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException

object GsonUtil {
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}

/** The Java [Type] of T with its generic arguments, e.g. `java.util.List<Model>`. */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> javaTypeOf(): Type = typeOf<T>().javaType

/**
 * Reads the body as `rawType<types...>` (just `rawType` without types): a String type gets the
 * text itself, anything else goes through Gson. A non-2xx reply throws [HttpStatusCodeException].
 */
fun <R> Response.convertTo(rawType: Class<*>, vararg types: Type): R =
    convert(if (types.isEmpty()) rawType else TypeToken.getParameterized(rawType, *types).type)

@Suppress("UNCHECKED_CAST")
internal fun <R> Response.convert(type: Type): R {
    if (!isSuccessful) throw HttpStatusCodeException(this)
    val text = body?.string().orEmpty()
    if (type == String::class.java) return text as R
    // Always Gson here, whereas rxhttp uses whatever converter RxHttpPlugins was given.
    return GsonUtil.fromJson<R>(text, type) ?: throw JsonSyntaxException("empty body from ${request.url}")
}

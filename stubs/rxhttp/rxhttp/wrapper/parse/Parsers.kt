// Stand-in for rxhttp (liujingxing/rxhttp): the parser types a request's reply goes through.
package rxhttp.wrapper.parse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.utils.convert

/** Turns a reply into a value; runs on OkHttp's thread and throws to fail the request. */
fun interface Parser<T> {
    fun onParse(response: Response): T
}

/** A parser that knows the generic type it produces. */
abstract class TypeParser<T> : Parser<T> {
    val types: Array<Type>

    /** For anonymous subclasses: the type comes from the subclass's generic superclass. */
    protected constructor() {
        types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    }

    constructor(type: Type) {
        types = arrayOf(type)
    }
}

/** The default parser: the whole body as the given type (String gets the raw text). */
class SmartParser<T>(type: Type) : TypeParser<T>(type) {
    override fun onParse(response: Response): T = response.convert(types[0])

    companion object {
        @JvmStatic
        fun <T> wrap(type: Type): Parser<T> = SmartParser(type)
    }
}

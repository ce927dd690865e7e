// Stand-in for rxhttp (liujingxing/rxhttp): the two exceptions the view models map to messages.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

/** A reply the parser refused; [errorCode] is the server's code, the message its `msg`. */
class ParseException(val errorCode: String, message: String?, val response: Response?) : IOException(message)

/** A non-2xx HTTP reply. */
class HttpStatusCodeException(response: Response) :
    IOException("${response.code} ${response.request.method} ${response.request.url}") {
    val statusCode: Int = response.code
}

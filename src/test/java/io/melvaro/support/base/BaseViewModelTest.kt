/*
 * Checks how BaseViewModel.getMsg turns a failure into the text a screen shows. An unknown host
 * reads as unavailable. A socket timeout or a coroutine timeout reads as a timeout. A JSON syntax
 * error reads as a parse error. A refused connection, an HTTP status error and any other exception
 * all share the generic HTTP text. A ParseException from the server shows its own message, or its
 * code when the message is null.
 */
package io.melvaro.support.base

import com.google.gson.JsonSyntaxException
import io.melvaro.bochaoyue.AppTest
import io.melvaro.support.R
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class BaseViewModelTest : AppTest() {

    @Test
    fun failuresMapToTheErrorTextsTheScreensShow() {
        val app = RuntimeEnvironment.getApplication()
        val vm = BaseViewModel()
        // A real TimeoutCancellationException is made by letting a 1 ms timeout expire around a
        // 100 ms delay. runBlocking rethrows it, so exceptionOrNull is never null here.
        val timeout = runCatching { runBlocking { withTimeout(1) { kotlinx.coroutines.delay(100) } } }.exceptionOrNull()!!
        // The 404 response is built in memory only so HttpStatusCodeException can be constructed;
        // no request is sent.
        val notFound = Response.Builder().request(Request.Builder().url("http://127.0.0.1/x").build())
            .protocol(Protocol.HTTP_1_1).code(404).message("Not Found").build()
        // Each pair is asserted with the exception's toString as the failure message, so a broken
        // case names itself. The expected text is read from the app's resources, so the test
        // follows the current translations.
        mapOf(
            UnknownHostException() to R.string.error_unavailable,
            SocketTimeoutException() to R.string.error_timeout,
            timeout as TimeoutCancellationException to R.string.error_timeout,
            ConnectException() to R.string.error_http,
            HttpStatusCodeException(notFound) to R.string.error_http,
            JsonSyntaxException("bad") to R.string.error_parse,
            IllegalStateException() to R.string.error_http,
        ).forEach { (e, text) -> assertEquals(e.toString(), app.getString(text), vm.getMsg(e)) }
        // With a message present, the text is shown as it is, whatever the code ("1" here).
        assertEquals("No such order", vm.getMsg(ParseException("1", "No such order", null)))
        // With a null message, the code string itself ("7") is shown.
        assertEquals("7", vm.getMsg(ParseException("7", null, null)))
    }
}

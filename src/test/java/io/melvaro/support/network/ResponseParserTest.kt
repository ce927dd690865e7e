/*
 * Checks ResponseParser.onParse on an in-memory HTTP 200 reply, so only the JSON body decides the
 * outcome. Code 0 with non-null data yields that data as an OrderQueryModel. Any other code, or
 * code 0 with null data, throws a ParseException carrying the code as a string and the server's
 * msg as its message.
 */
package io.melvaro.support.network

import io.melvaro.support.network.model.OrderQueryModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import rxhttp.wrapper.exception.ParseException

class ResponseParserTest {

    /**
     * okhttp's Response.Builder needs a request, protocol, code and message before build, so those
     * are filled with fixed values around the body.
     */
    private fun parse(body: String): OrderQueryModel = ResponseParser<OrderQueryModel>(OrderQueryModel::class.java).onParse(
        Response.Builder().request(Request.Builder().url("http://127.0.0.1/api/order_query").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    )

    @Test
    fun onlyCodeZeroWithDataGivesTheDataOtherwiseTheServersCodeAndMessage() {
        // status 1 is read from data; the extra top-level field t does not stop the parse.
        assertEquals(1, parse("""{"code":0,"msg":"ok","data":{"status":1},"t":1}""").status)

        // Code 3 throws even though data is present.
        val refused = assertThrows(ParseException::class.java) { parse("""{"code":3,"msg":"Please log in again","data":{"status":1}}""") }
        assertEquals("3", refused.errorCode)
        assertEquals("Please log in again", refused.message)

        // Code 0 alone is not enough: null data still throws, with errorCode "0".
        val empty = assertThrows(ParseException::class.java) { parse("""{"code":0,"msg":"nothing","data":null}""") }
        assertEquals("0", empty.errorCode)
        assertEquals("nothing", empty.message)
    }
}

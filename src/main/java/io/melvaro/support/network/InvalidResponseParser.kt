/*
 * Reads the response body as a BaseResponse of the parser's type argument and returns its data
 * field, throwing ParseException when the code is not 0.
 */
package io.melvaro.support.network

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.Response

import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo

class InvalidResponseParser<T> : TypeParser<T> {

    protected constructor() : super()

    /**
     * @param type 真实类型,带有泛型的Type
     */
    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        val data: BaseResponse<T> =
            response.convertTo(BaseResponse::class.java, *types) // 获取带泛型的Type类型
        val t = data.data // 获取data字段
        // Unlike ResponseParser, a success envelope whose data is null is returned as null rather
        // than rejected.
        if (!data.isSuccess())
            throw ParseException(data.code.toString(), data.msg, response)
        return t
    }
}

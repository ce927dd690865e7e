/*
 * Reads the response body as a BaseResponse of the parser's type argument and returns only its
 * data field.
 */
package io.melvaro.support.network

import java.io.IOException
import java.lang.reflect.Type

import okhttp3.Response

import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo

class ResponseParser<T> : TypeParser<T> {
    protected constructor() : super()

    /**
     * 此构造函数适用于有泛型的类，即| Java 中的 TypeToken
     *
     * @param type 真实类型，有泛型的Type
     */
    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        val data: BaseResponse<T> = response.convertTo(BaseResponse::class.java, *types) // 获取带泛型的Type类型
        val t = data.data // 获取data字段
        // Code 0 with data returns that data; code 0 with null data, or any other code, throws
        // with the code as text and the server message.
        if (!data.isSuccess() || t == null) {
            throw ParseException(data.code.toString(), data.msg, response)
        }
        return t
    }
}

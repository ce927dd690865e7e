/*
 * Models the server's reply envelope of code, message, optional alert and payload T, and sorts the
 * code: 0 is success, 3 an invalid token, and 4, 5 or 6 an invalid VIP.
 */
package io.melvaro.support.network

data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val alert: String? = null,
    val data: T,
    var t: Long = 0,
) {
    companion object {
        private const val CODE_SUCCESS = 0
        private const val CODE_TOKEN_INVALID = 3
        const val CODE_VIP_INVALID = 4
        const val CODE_SVIP_INVALID = 5
        const val CODE_FVIP_INVALID = 6
    }
    fun isSuccess(): Boolean {
        return code == CODE_SUCCESS
    }

    fun isTokenInvalid(): Boolean {
        return code == CODE_TOKEN_INVALID
    }

    /**
     * A code such as 1 is neither success nor any of these invalid cases.
     */
    fun isVipInvalid(): Boolean {
        return code == CODE_VIP_INVALID || code == CODE_SVIP_INVALID || code == CODE_FVIP_INVALID
    }
}

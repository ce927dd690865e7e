/*
 * Holds a payment response whose fields are all nullable; isQrcode is an Int, and JSON order_id
 * fills gOrderId.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class PayClientModel(
        val order: String?,
        @SerializedName("r_url")
        val rUrl: String?,
        @SerializedName("is_qrcode")
        val isQrcode: Int?,
        @SerializedName("order_id")
        val gOrderId: String?
)

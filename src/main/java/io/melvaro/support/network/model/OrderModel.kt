/*
 * Holds one order record parsed by Gson; every field, including created_at and pay_status, stays a
 * String, so no date or number parsing happens here.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class OrderModel(
        @SerializedName("order_id") val orderId: String,
        @SerializedName("pay_number") val payNumber: String,
        @SerializedName("created_at") val createdAt: String,
        @SerializedName("pay_status") val payStatus: String,
        @SerializedName("vip_id") val vipId: String
)

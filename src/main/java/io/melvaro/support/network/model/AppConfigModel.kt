/*
 * Holds two optional addresses read from the keys customer_address and official_address, and
 * either may be null.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class AppConfigModel(
    @SerializedName("customer_address") val customerAddress: String?,
    @SerializedName("official_address") val officialAddress: String?
)

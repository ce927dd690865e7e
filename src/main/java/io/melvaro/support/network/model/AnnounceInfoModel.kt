/*
 * Plain announcement record with no @SerializedName, so Gson matches keys by the property names.
 */
package io.melvaro.support.network.model

data class AnnounceInfoModel(
    val title: String,
    val content: String,
    val status: Int,
)

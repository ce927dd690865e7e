/*
 * Holds one ad entry parsed by Gson, with SerializedName mapping snake_case JSON keys such as
 * img_url and img_width to these properties.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class OEAdModel(
        val id: Int,
        val name: String,
        @SerializedName("img_url")
        val imgUrl: String,
        @SerializedName("location_url")
        val locationUrl: String,
        @SerializedName("img_width")
        val imgWidth: Int,
        @SerializedName("img_height")
        val imgHeight: Int
)

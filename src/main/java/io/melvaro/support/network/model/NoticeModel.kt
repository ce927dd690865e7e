/*
 * Holds one notice decoded by Gson, with @SerializedName mapping snake_case keys such as text_info
 * and click_able onto camelCase properties.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

/**
 * The timestamps stay as raw strings and the show and click flags as ints.
 */
data class NoticeModel(@SerializedName("text_info") val textInfo: String,
                       @SerializedName("created_at") val createdAt: String,
                       @SerializedName("updated_at") val updatedAt: String,
                       val title: String?,
                       val url: String?,
                       @SerializedName("is_show") val isShow: Int,
                       @SerializedName("click_able") val clickAble: Int)

package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

/**
 *  官网公告banner数据model
 */
data class AnnouncementBannerModel(
    val id: Long,
    val content: String?,
    val date: String,
    @SerializedName("is_show") val isShow: Int,
    @SerializedName("click_url") val clickUrl: String?,
)

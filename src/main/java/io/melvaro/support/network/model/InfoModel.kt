/*
 * Holds account details decoded by Gson, mapping the JSON's snake_case keys onto these properties.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

/**
 * Each of the three status flags is an Int, not a Boolean, and has its own Long expiry field.
 * visitorId defaults to null when the object is built directly.
 */
data class InfoModel(
        val id: String,
        val tel: String?,
        @SerializedName("created_at")
        val createAt: String,
        @SerializedName("sup_laster")
        val vipExpiredTime: Long,
        @SerializedName("svip_laster")
        val sVipExpiredTime: Long,
        @SerializedName("fvip_laster")
        val fVipExpiredTime: Long,
        @SerializedName("is_vip")
        val isVip: Int,
        @SerializedName("is_svip")
        val isSVip: Int,
        @SerializedName("is_fvip")
        val isFVip: Int,
        @SerializedName("invite_id")
        val inviteId: String?,
        @SerializedName("yk_id")
        val visitorId: String? = null)

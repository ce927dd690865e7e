/*
 * Pairs a promotion id with invited_time, which Gson parses as a Long.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class PromotionModel(val id: String, @SerializedName("invited_time")
val invitedTime: Long)

package com.melvaro.lib_support.model

import com.google.gson.annotations.SerializedName

/**
 * One item of /api/feed_list. replyType 0 means the feedback is still pending.
 */
data class FeedbackModel(val information: String?,
                         @SerializedName("reply_type") val replyType: Int,
                         val reply: String?,
                         @SerializedName("created_at") val createdAt: String?)

/*
 * Describes one payment channel from JSON; type is compared against the single-letter PAY_TYPE
 * codes below, and isSelected is a var so the selection can change after parsing.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class PayChannelModel(val id: Long,
                           val name: String,
                           @SerializedName("pubkey")
                           val pubKey: String,
                           val type: String,
                           var isSelected: Boolean) {
    companion object {
        const val PAY_TYPE_ALI = "a"
        const val PAY_TYPE_GOOGLE = "g"
        const val PAY_TYPE_WX = "w"
    }
}

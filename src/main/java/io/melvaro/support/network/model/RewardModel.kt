/*
 * Holds one reward record that Gson decodes from JSON, with the snake_case keys mapped to fields.
 * The invite reward and the bind reward each keep their own status and time, and the two check
 * methods read only the status fields.
 */
package io.melvaro.support.network.model

import com.google.gson.annotations.SerializedName

data class RewardModel(
    val id: Long,
    @SerializedName("reward_uid")
    val rewardUid: String?,
    @SerializedName("invited_uid")
    val invitedUid: String?,
    @SerializedName("reward_content")
    val rewardContent: String,
    @SerializedName("reward_time")
    val rewardTime: Long,
    @SerializedName("reward_type")
    val rewardType: String,
    @SerializedName("invite_reward_status")
    val inviteRewardStatus: Int?,
    @SerializedName("bind_reward_status")
    val bindRewardStatus: Int?,
    @SerializedName("bind_reward_time")
    val bindRewardTime: Long?,
    @SerializedName("invite_reward_time")
    val inviteRewardTime: Long?,
) {
    //当前位置是否可以领取奖励（0：未领取）
    fun canInviteReceive():Boolean{
        // Only a status of exactly 0 returns true; a null status or any other value returns false.
        return inviteRewardStatus != null && inviteRewardStatus == 0
    }
    /**
     * Same rule applied to bindRewardStatus: 0 gives true, while 1 or null gives false.
     */
    fun canBindReceive():Boolean{
        return bindRewardStatus != null && bindRewardStatus == 0
    }
}

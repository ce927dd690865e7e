/*
 * Closed set of share-related results, where data cases wrap models while Receive and
 * BindInviteCode carry nothing beyond their type.
 */
package io.melvaro.support.intent

import io.melvaro.support.network.model.InviteModel
import io.melvaro.support.network.model.PromotionModel
import io.melvaro.support.network.model.RewardModel

sealed class ShareIntent {

    data class InviteInfo(
        val inviteModel: InviteModel
    ) : ShareIntent()

    /**
     * Invite and bind rewards are kept as two separate lists.
     */
    data class Reward(
        val inviteReward: MutableList<RewardModel>,
        val bindReward: MutableList<RewardModel>
    ) : ShareIntent()

    data object Receive : ShareIntent()

    data object BindInviteCode : ShareIntent()

    data class Promotion(
        val promotionList: MutableList<PromotionModel>
    ) : ShareIntent()

}

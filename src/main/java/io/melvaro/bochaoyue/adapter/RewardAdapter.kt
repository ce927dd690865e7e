/*
 * Lists reward records, showing the reward's type, content, invited user, an optional date and a
 * receive label for each row. The label's text and selected state depend on whether the reward can
 * still be claimed. The constructor's rewardType picks the rule: 1 uses the invite checks and
 * invite time, and 2 uses the bind checks and bind time. A tap on the receive label passes the
 * row's model to onReceiveClickListener only when that same rule allows receiving. Callers set
 * that property and perform the claim themselves.
 */
package io.melvaro.bochaoyue.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.melvaro.bochaoyue.databinding.ItemRewardBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.network.model.RewardModel
import io.melvaro.support.utils.DateUtil
import io.melvaro.support.utils.ResourceUtil
import com.chad.library.adapter4.BaseQuickAdapter

class RewardAdapter(private val rewardType: Int, items: List<RewardModel>) :
    BaseQuickAdapter<RewardModel, RewardAdapter.RewardViewHolder>(items) {

    /**
     * When this is null, taps on a claimable row do nothing.
     */
    var onReceiveClickListener: ((RewardModel) -> Unit)? = null

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int, item: RewardModel?) {
        holder.bindData(position, item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RewardViewHolder {
        return RewardViewHolder(ItemRewardBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class RewardViewHolder(itemViewBinding: ItemRewardBinding) :
        BaseViewHolder<RewardModel, ItemRewardBinding>(itemViewBinding) {
        /**
         * A null item leaves the row untouched.
         */
        override fun bindData(position: Int, data: RewardModel?) {
            data?.run model@{
                itemViewBinding.run {
                    tvRewardType.isSelected = true
                    tvRewardContent.isSelected = true
                    tvRewardUser.isSelected = true
                    tvRewardDate.isSelected = true
                    tvRewardType.text = this@model.rewardType
                    tvRewardContent.text = this@model.rewardContent
                    tvRewardUser.text = this@model.invitedUid
                    // Any rewardType other than 1 or 2 sets neither the receive label nor the date
                    // row, so those keep whatever the view last showed.
                    when (this@RewardAdapter.rewardType) {
                        1 -> {
                            if (canInviteReceive()) {
                                // The claimable text and the selected state both follow the same
                                // check, so a row whose reward canInviteReceive allows shows the
                                // can-receive text and is drawn selected.
                                tvReceive.text = ResourceUtil.resourceString(R.string.reward_can_receive)
                            } else {
                                tvReceive.text = ResourceUtil.resourceString(R.string.reward_received)
                            }
                            tvReceive.isSelected = canInviteReceive()
                            // If there is no invite time, the whole date row is hidden rather than
                            // showing an empty date; otherwise the timestamp is passed to
                            // DateUtil.stampToDate for its text.
                            inviteRewardTime?.run {
                                llDateContainer.visibility = View.VISIBLE
                                tvRewardDate.text = DateUtil.stampToDate(this)
                            } ?: let {
                                llDateContainer.visibility = View.GONE
                            }
                        }
                        2->{
                            if (canBindReceive()) {
                                tvReceive.text = ResourceUtil.resourceString(R.string.reward_can_receive)
                            } else {
                                tvReceive.text = ResourceUtil.resourceString(R.string.reward_received)
                            }
                            tvReceive.isSelected = canBindReceive()
                            // This follows the same pattern as the invite branch, but reads the
                            // bind time instead.
                            bindRewardTime?.run {
                                llDateContainer.visibility = View.VISIBLE
                                tvRewardDate.text = DateUtil.stampToDate(this)
                            } ?: let {
                                llDateContainer.visibility = View.GONE
                            }
                        }
                    }
                    tvReceive.setOnClickListener {
                        // The rule of this list's type decides, as it does for the label.
                        val canReceive = if (this@RewardAdapter.rewardType == 1) canInviteReceive() else canBindReceive()
                        // The check runs when the label is tapped, against the model's state at
                        // that moment, not against the state shown at bind time.
                        if (canReceive) {
                            onReceiveClickListener?.invoke(this@model)
                        }
                    }
                }
            }
        }
    }

    interface OnReceiveClickListener {
        fun onReceiveClick(rewardModel: RewardModel)
    }

}

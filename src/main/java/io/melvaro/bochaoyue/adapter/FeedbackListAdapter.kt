/*
 * Renders feedback entries, with each row showing the question, a status badge, the reply and the
 * creation time. The adapter creates one FeedbackListViewHolder per row and forwards every bind
 * straight to it, with no view-type switch.
 */
package io.melvaro.bochaoyue.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.melvaro.lib_support.model.FeedbackModel
import io.melvaro.bochaoyue.databinding.ItemFeedBackBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.utils.ResourceUtil

class FeedbackListAdapter(items: List<FeedbackModel>): BaseQuickAdapter<FeedbackModel, FeedbackListAdapter.FeedbackListViewHolder>(items) {


    class FeedbackListViewHolder(viewBinding: ItemFeedBackBinding): BaseViewHolder<FeedbackModel, ItemFeedBackBinding>(viewBinding) {
        override fun bindData(position: Int, data: FeedbackModel?) {
            data ?: return
            val viewBinding = itemViewBinding
            viewBinding.tvQuestion.text = data.information
            // Only replyType 0 counts as pending. Every other value shows the accepted text and
            // background. The texts come from the support module's R, and the drawables come from
            // the app module's R.
            if (data.replyType== 0) {
                viewBinding.tvStatus.text = ResourceUtil.resourceString(R.string.feedback_status_pending)
                viewBinding.tvStatus.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.bg_feedback_status_pending)
            } else {
                viewBinding.tvStatus.text = ResourceUtil.resourceString(R.string.feedback_status_accepted)
                viewBinding.tvStatus.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.bg_feedback_status_accepted)
            }

            // Setting an empty string when the reply is null or empty stops a recycled row from
            // showing another entry's reply.
            if (!data.reply.isNullOrEmpty())
                viewBinding.tvReply.text = data.reply
            else
                viewBinding.tvReply.text = ""
            viewBinding.tvTime.text = data.createdAt
        }
    }

    override fun onBindViewHolder(
        holder: FeedbackListViewHolder,
        position: Int,
        item: FeedbackModel?
    ) {
        // A null item makes bindData return early, leaving the row's earlier content in place.
        holder.bindData(position, item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): FeedbackListViewHolder {
        return FeedbackListViewHolder(ItemFeedBackBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}

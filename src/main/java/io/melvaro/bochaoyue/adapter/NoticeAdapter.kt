/*
 * Lists notices showing title, content and time. A notice flagged clickable shows an open marker,
 * and if it carries a url, tapping the row opens it in WebActivity. The adapter makes one
 * NoticeViewHolder per row and passes each item to it.
 */
package io.melvaro.bochaoyue.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import io.melvaro.bochaoyue.activity.WebActivity
import io.melvaro.bochaoyue.databinding.ItemNoticeBinding
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.network.model.NoticeModel

class NoticeAdapter(items: List<NoticeModel>): BaseQuickAdapter<NoticeModel, RecyclerView.ViewHolder>(items) {

    private class NoticeViewHolder(itemViewBinding: ItemNoticeBinding) : BaseViewHolder<NoticeModel, ItemNoticeBinding>(itemViewBinding) {
        override fun bindData(position: Int, data: NoticeModel?) {
            data ?: return
            val viewBinding = itemViewBinding
            viewBinding.tvNoticeTitle.text = data.title
            viewBinding.tvNoticeContent.text = data.textInfo
            viewBinding.tvNoticeTime.text = data.createdAt
            // clickAble 0 hides the marker and clears the tap, and 1 shows the marker. Any other
            // value changes neither, so the row keeps the marker visibility and listener from its
            // previous bind.
            if (data.clickAble == 0) {
                // INVISIBLE hides the marker but keeps its space in the layout.
                viewBinding.tvOpenNotice.visibility = View.INVISIBLE
                // Recycled views may still carry the listener of a clickable notice
                viewBinding.root.setOnClickListener(null)
            } else if (data.clickAble == 1) {
                viewBinding.tvOpenNotice.visibility = View.VISIBLE
                // With a null or empty url, the marker is still visible but tapping the row does
                // nothing.
                if (!data.url.isNullOrEmpty()) {
                    viewBinding.root.setOnClickListener {
                        // The title is passed as an empty string. The check above already ruled
                        // out a null url, so ?: "" only satisfies the nullable type inside the
                        // lambda.
                        WebActivity.startWeb(itemView.context, "", data.url ?: "")
                    }
                } else {
                    viewBinding.root.setOnClickListener(null)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: NoticeModel?
    ) {
        // Holders of other types are skipped, but onCreateViewHolder only creates
        // NoticeViewHolder.
        when(holder) {
            is NoticeViewHolder -> holder.bindData(position, item)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return NoticeViewHolder(ItemNoticeBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}

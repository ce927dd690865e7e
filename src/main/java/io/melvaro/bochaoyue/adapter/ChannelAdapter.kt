/*
 * Shows payment channels in a RecyclerView through BaseQuickAdapter. onCreateViewHolder inflates
 * one ChannelViewHolder per row, and onBindViewHolder passes the row's item to it. The holder then
 * sets the channel icon, the name and the selection mark. Selection is read from each item's
 * isSelected flag, so rows change their mark only when they are bound again.
 */
package io.melvaro.bochaoyue.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.ItemChannelBinding
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.network.model.PayChannelModel

class ChannelAdapter(items: List<PayChannelModel>): BaseQuickAdapter<PayChannelModel, RecyclerView.ViewHolder>(items) {

    private class ChannelViewHolder(itemViewBinding: ItemChannelBinding) : BaseViewHolder<PayChannelModel, ItemChannelBinding>(itemViewBinding) {
        override fun bindData(position: Int, data: PayChannelModel?) {
            // A null item returns early, and the row keeps whatever it showed from its previous
            // bind.
            data ?: return
            val viewBinding = itemViewBinding
            // Only types "w" and "a" set an icon. Any other type leaves the image the view already
            // had, which may be from a recycled row.
            when(data.type) {
                "w" -> viewBinding.ivChannelType.setImageResource(R.drawable.ic_vxpay)
                "a" -> viewBinding.ivChannelType.setImageResource(R.drawable.ic_alipay)
                else -> {}
            }
            viewBinding.tvChannelName.text = data.name
            // Both branches set an image, so a recycled row never keeps another item's selection
            // mark.
            if (data.isSelected) {
                viewBinding.ivChannelSelect.setImageResource(R.drawable.ic_line_sel)
            } else {
                viewBinding.ivChannelSelect.setImageResource(R.drawable.ic_line_unsel)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: PayChannelModel?
    ) {
        // Holders of other types are skipped. onCreateViewHolder only ever creates
        // ChannelViewHolder.
        when(holder) {
            is ChannelViewHolder -> holder.bindData(position, item)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the view itself. The parent is still
        // passed so the root's layout params are resolved.
        return ChannelViewHolder(ItemChannelBinding.inflate(LayoutInflater.from(context), parent, false))
    }


}

/*
 * Builds the rows of a payment-method list, using one of two row layouts for the whole list
 * (chosen by vipType) and filling each row from a PayChannelModel. onCreateViewHolder inflates the
 * layout, and onBindViewHolder hands the row's model and position to the holder. The holder then
 * sets the method icon, the name and the selection mark, and wires a tap to onItemClickListener.
 * The adapter never changes isSelected itself; the mark comes only from the models. A caller that
 * changes the selection must update the models and notify the adapter before the new state shows.
 */
package io.melvaro.bochaoyue.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.ItemPayChannelSVipBinding
import io.melvaro.bochaoyue.databinding.ItemPayChannelVipBinding
import io.melvaro.support.network.model.PayChannelModel

/**
 * vipType is fixed for the adapter's life, so every row uses the same layout. channelList is read
 * by index in onBindViewHolder, and its size is the item count.
 */
class PayChannelAdapter (
    private val vipType: Int,
    private val channelList: List<PayChannelModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 声明接口
    interface OnItemClickListener {
        /**
         * Receives the position captured when the row was last bound, which is also its index in
         * channelList.
         */
        fun onItemClick(position: Int)
    }

    // 用于保存外部设置的监听器
    var onItemClickListener: OnItemClickListener? = null

    private inner class PayChannelVipViewHolder(binding: ItemPayChannelVipBinding) :
        RecyclerView.ViewHolder(binding.root) {
            val itemPayChannelBinding = binding
            fun bindData(payChannelModel: PayChannelModel, position: Int) {
                // Any type other than the two handled leaves imgPayType as it was.
                when (payChannelModel.type) {
                    // w代表微信,a代表支付宝
                    "w" -> {
                        itemPayChannelBinding.imgPayType.setImageDrawable(itemPayChannelBinding.root.context.getDrawable(R.drawable.ic_vxpay))
                    }
                    "a" -> {
                        itemPayChannelBinding.imgPayType.setImageDrawable(itemPayChannelBinding.root.context.getDrawable(R.drawable.ic_alipay))
                    }
                }
                itemPayChannelBinding.tvPayChannelName.text = payChannelModel.name
                if (payChannelModel.isSelected) {
                    itemPayChannelBinding.imgPaySel.setImageDrawable(itemPayChannelBinding.root.context.getDrawable(R.drawable.ic_line_sel))
                } else {
                    itemPayChannelBinding.imgPaySel.setImageDrawable(itemPayChannelBinding.root.context.getDrawable(R.drawable.ic_line_unsel))
                }
                // The handler is set again on each bind, replacing the one from whatever row this
                // view showed before.
                itemView.setOnClickListener {
                    onItemClickListener?.onItemClick(position)
                }
            }
        }

    /**
     * Runs the same binding steps as PayChannelVipViewHolder, against the views of the SVip row
     * layout.
     */
    private inner class PayChannelSVipViewHolder(binding: ItemPayChannelSVipBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemPayChannelBinding = binding
        fun bindData(payChannelModel: PayChannelModel, position: Int) {
            when (payChannelModel.type) {
                "w" -> {
                    itemPayChannelBinding.imgPayType.setImageDrawable(itemPayChannelBinding.root.context.getDrawable(R.drawable.ic_vxpay))
                }
                "a" -> {
                    itemPayChannelBinding.imgPayType.setImageDrawable(itemPayChannelBinding.root.context.getDrawable(R.drawable.ic_alipay))
                }
            }
            itemPayChannelBinding.tvPayChannelName.text = payChannelModel.name
            if (payChannelModel.isSelected) {
                itemPayChannelBinding.imgPaySel.setImageDrawable(itemPayChannelBinding.root.context.getDrawable(R.drawable.ic_line_sel))
            } else {
                itemPayChannelBinding.imgPaySel.setImageDrawable(itemPayChannelBinding.root.context.getDrawable(R.drawable.ic_line_unsel))
            }
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is not used, because the layout depends only on vipType. 0 gives the Vip
        // layout, 1 gives the SVip layout, and any other value, e.g. 2 or -1, falls back to the
        // Vip layout.
        return when (vipType) {
            0 -> {
                val binding: ItemPayChannelVipBinding = ItemPayChannelVipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PayChannelVipViewHolder(binding)
            }

            1 -> {
                val binding: ItemPayChannelSVipBinding = ItemPayChannelSVipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PayChannelSVipViewHolder(binding)
            }

            else -> {
                val binding: ItemPayChannelVipBinding = ItemPayChannelVipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PayChannelVipViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = channelList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int) {
        // At most one check matches, since every holder is one of the two classes. The list index
        // and the position passed on are the same number.
        if (holder is PayChannelVipViewHolder) {
            holder.bindData(channelList[position], position)
        }
        if (holder is PayChannelSVipViewHolder) {
            holder.bindData(channelList[position], position)
        }
    }
}

/*
 * Lists past orders. Each row shows the vip id, price, creation time, order number and payment
 * status, plus a tap area that copies the order number to the clipboard. The adapter inflates one
 * HistoryOrderViewHolder per row and passes each item to it. Texts are read through ResourceUtil
 * from the support module's resources.
 */
package io.melvaro.bochaoyue.adapter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import io.melvaro.bochaoyue.databinding.ItemHistoryOrderBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.network.model.OrderModel
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.showToast
import java.util.Locale
import www.sanju.motiontoast.MotionToastStyle

class HistoryOrderAdapter(items: List<OrderModel>): BaseQuickAdapter<OrderModel, RecyclerView.ViewHolder>(items) {

    private class HistoryOrderViewHolder(itemViewBinding: ItemHistoryOrderBinding) : BaseViewHolder<OrderModel, ItemHistoryOrderBinding>(itemViewBinding) {
        override fun bindData(position: Int, data: OrderModel?) {
            data ?: return
            val viewBinding = itemViewBinding
            viewBinding.tvOrderName.text = data.vipId
            // payNumber is shown in its string form after a yuan sign, with no rounding, so 12.5
            // displays as ¥12.5.
            viewBinding.tvOrderPrice.text = "¥${data.payNumber}"
            // Each resource string is a format pattern that is filled with one value using the
            // device locale.
            viewBinding.tvOrderCreateTime.text = String.format(Locale.getDefault(), ResourceUtil.resourceString(R.string.product_create_time), data.createdAt)
            viewBinding.tvOrderId.text = String.format(Locale.getDefault(), ResourceUtil.resourceString(R.string.order_number), data.orderId)
            viewBinding.tvOrderState.text = data.payStatus
            // The colour is chosen by comparing payStatus with the localized unpaid text. The
            // first colour applies only when payStatus equals that text exactly, and every other
            // status gets the second colour.
            if (ResourceUtil.resourceString(R.string.pay_status_unpaid) == data.payStatus)
                viewBinding.tvOrderState.setTextColor(ResourceUtil.resourceColor(R.color.color_FFC9CED0))
            else
                viewBinding.tvOrderState.setTextColor(ResourceUtil.resourceColor(R.color.color_FF4DABD1))
            // The context and data are captured by the click listener. The listener is replaced on
            // every bind, so it always copies the order id of the row's current item.
            val context = viewBinding.root.context
            viewBinding.llCopyContainer.setOnClickListener {
                val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "text" is only the clip label, and the copied content is the order id. The toast
                // helper that follows needs an Activity, so the cast throws ClassCastException if
                // the row's context is not one.
                manager.setPrimaryClip(ClipData.newPlainText("text", data.orderId))
                (context as Activity).showToast(MotionToastStyle.SUCCESS, message = ResourceUtil.resourceString(R.string.already_clip))
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: OrderModel?
    ) {
        // Holders of other types are skipped, but onCreateViewHolder only creates
        // HistoryOrderViewHolder.
        when(holder) {
            is HistoryOrderViewHolder -> holder.bindData(position, item)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return HistoryOrderViewHolder(ItemHistoryOrderBinding.inflate(LayoutInflater.from(context), parent, false))
    }

}

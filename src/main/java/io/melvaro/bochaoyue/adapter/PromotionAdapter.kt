/*
 * Lists promotion invitations, one row per PromotionModel, showing its id and its invite time
 * converted to text by DateUtil.stampToDate. It is built on BaseQuickAdapter with
 * PromotionViewHolder as the holder type, so onBindViewHolder calls bindData without a cast.
 */
package io.melvaro.bochaoyue.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import io.melvaro.bochaoyue.databinding.ItemPromotionBinding
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.network.model.PromotionModel
import io.melvaro.support.utils.DateUtil

class PromotionAdapter(
    items: MutableList<PromotionModel>
) : BaseQuickAdapter<PromotionModel, PromotionAdapter.PromotionViewHolder>(items) {

    /**
     * Not private, because it is the adapter's type argument and the return type of
     * onCreateViewHolder, both visible outside the class.
     */
    inner class PromotionViewHolder(itemView: ItemPromotionBinding) :
        BaseViewHolder<PromotionModel, ItemPromotionBinding>(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bindData(position: Int, data: PromotionModel?) {
            // A null item leaves both text views unchanged.
            data?.let { it ->
                val itemBinding:ItemPromotionBinding = itemViewBinding
                itemBinding.tvInviteUser.text = it.id
                itemBinding.tvInviteDate.text = DateUtil.stampToDate(it.invitedTime)
            }
        }
    }

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int, item: PromotionModel?) {
        holder.bindData(position, item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): PromotionViewHolder {
        return PromotionViewHolder(ItemPromotionBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}

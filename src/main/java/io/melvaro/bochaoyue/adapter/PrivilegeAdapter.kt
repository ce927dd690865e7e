/*
 * Shows a list of privileges, one icon and one description per row, on top of BaseQuickAdapter,
 * whose bind hook supplies the item along with its position. onCreateViewHolder inflates the same
 * row layout for every view type, and onBindViewHolder passes the item to
 * PrivilegeViewHolder.bindData.
 */
package io.melvaro.bochaoyue.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import io.melvaro.bochaoyue.databinding.ItemProductPrivilegeBinding
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.utils.PrivilegeItem

class PrivilegeAdapter(
    dataList: MutableList<PrivilegeItem>
) : BaseQuickAdapter<PrivilegeItem, RecyclerView.ViewHolder>(dataList) {

    private inner class PrivilegeViewHolder(itemView: ItemProductPrivilegeBinding) :
        BaseViewHolder<PrivilegeItem, ItemProductPrivilegeBinding>(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bindData(position: Int, data: PrivilegeItem?) {
            // A null item leaves the row's icon and text as they were.
            data?.let { it ->
                val itemBinding: ItemProductPrivilegeBinding = itemViewBinding
                itemBinding.ivPrivilegeIcon.setImageResource(it.icon)
                itemBinding.tvPrivilegeDesc.setText(it.description)
            }
        }
    }
    /**
     * The safe cast always succeeds here, because onCreateViewHolder only creates
     * PrivilegeViewHolder.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: PrivilegeItem?
    ) {
        (holder as? PrivilegeViewHolder)?.bindData(position, item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return PrivilegeViewHolder(ItemProductPrivilegeBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}

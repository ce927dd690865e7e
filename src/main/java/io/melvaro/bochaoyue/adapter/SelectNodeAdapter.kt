/*
 * Shows a list of selectable areas, each row with a circular flag icon, the country name and a
 * status text, and draws the selected row with a different background. The adapter creates one
 * binding-backed holder per row and passes each item with its position to the holder's bind
 * method. Selection is read from the model's isSelected flag, so changing the selected row means
 * updating the models and notifying the adapter.
 */
package io.melvaro.bochaoyue.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.ItemSelectNodeBinding
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.network.model.AreaModel
import io.melvaro.support.utils.loadCircleImage

class SelectNodeAdapter(
    items: List<AreaModel>
) : BaseQuickAdapter<AreaModel, RecyclerView.ViewHolder>(items) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: AreaModel?) {
        // Items are bound only into the private holder type; the check reaches its bind method
        // through the base holder type the adapter declares.
        when (holder) {
            is SelectNodeViewHolder -> {
                holder.bindData(position, item)
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectNodeViewHolder(ItemSelectNodeBinding.inflate(
            LayoutInflater.from(context),
            parent, false
        ))
    }

    private inner class SelectNodeViewHolder(itemViewBinding: ItemSelectNodeBinding) : BaseViewHolder<AreaModel, ItemSelectNodeBinding>(itemViewBinding) {
        override fun bindData(position: Int, data: AreaModel?) {
            // A null item leaves the row untouched.
            data?.run model@{
                itemViewBinding.run {
                    icCountryFlag.loadCircleImage(this@model.icon)
                    tvLineName.text = this@model.country
                    // A null status becomes an empty string, so a reused row does not keep another
                    // area's status.
                    tvLineStatus.text = this@model.status ?: ""
                    // Both branches set a background, so a reused row always gets the one for its
                    // own selection state.
                    if (this@model.isSelected) {
                        root.setBackgroundResource(R.drawable.line_bg_sel_box)
                    } else {
                        root.setBackgroundResource(R.drawable.line_bg_unsel_box)
                    }
                }
            }
        }
    }


}

/*
 * Shows vip purchase plans as selectable cards. vipType is fixed when the adapter is built and
 * picks the card background and text colours for every row. Each VipInfoModel supplies the name,
 * prices, average-price text and isSelected flag. MemberViewHolder is an inner class, so it can
 * read vipType and call the adapter's createSpan.
 */
package io.melvaro.bochaoyue.adapter

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.databinding.ItemMemberBinding
import io.melvaro.support.base.BaseViewHolder
import io.melvaro.support.network.model.VipInfoModel
import io.melvaro.support.utils.ResourceUtil
import java.util.Locale

class MemberAdapter(private val vipType: Int, items: List<VipInfoModel>): BaseQuickAdapter<VipInfoModel, RecyclerView.ViewHolder>(items) {

    /**
     * Inner rather than nested so that bindData can reach vipType and createSpan on the enclosing
     * adapter.
     */
    private inner class MemberViewHolder(itemViewBinding: ItemMemberBinding) : BaseViewHolder<VipInfoModel, ItemMemberBinding>(itemViewBinding) {
        override fun bindData(position: Int, data: VipInfoModel?) {
            data ?: return
            // Branches 0 and 1 apply the same text colours and differ only in the background
            // selector. Any other vipType skips this block, so rows keep the layout's default
            // background and colours.
            when(vipType) {
                0 -> {
                    val viewBinding = itemViewBinding
                    viewBinding.llMemberContainer.setBackgroundResource(R.drawable.selector_member_vip)
                    viewBinding.tvMemberName.setTextColor(ResourceUtil.resourceColor(io.melvaro.support.R.color.color_FFFEFEFE))
                    viewBinding.tvMemberAveragePrice.setTextColor(ResourceUtil.resourceColor(io.melvaro.support.R.color.color_FFFEFEFE))
                    viewBinding.tvMemberOriginPrice.setTextColor(ResourceUtil.resourceColor(io.melvaro.support.R.color.color_FF808791))
                    viewBinding.tvMemberPrice.setTextColor(ResourceUtil.resourceColor(io.melvaro.support.R.color.color_FF808791))
                }
                1 -> {
                    val viewBinding = itemViewBinding
                    viewBinding.llMemberContainer.setBackgroundResource(R.drawable.selector_member_svip)
                    viewBinding.tvMemberName.setTextColor(ResourceUtil.resourceColor(io.melvaro.support.R.color.color_FFFEFEFE))
                    viewBinding.tvMemberAveragePrice.setTextColor(ResourceUtil.resourceColor(io.melvaro.support.R.color.color_FFFEFEFE))
                    viewBinding.tvMemberOriginPrice.setTextColor(ResourceUtil.resourceColor(io.melvaro.support.R.color.color_FF808791))
                    viewBinding.tvMemberPrice.setTextColor(ResourceUtil.resourceColor(io.melvaro.support.R.color.color_FF808791))
                }
            }
            val viewBinding = itemViewBinding
            viewBinding.tvMemberName.text = data.vipName
            // pris first loses its trailing zeros and then a trailing dot, so "29.90" becomes
            // "29.9" and "30.00" becomes "30".
            viewBinding.tvMemberPrice.text = String.format(Locale.getDefault(), ResourceUtil.resourceString(io.melvaro.support.R.string.total_price_format), data.pris.trimEnd('0').trimEnd('.'))
            viewBinding.tvMemberOriginPrice.text = String.format(Locale.getDefault(), ResourceUtil.resourceString(io.melvaro.support.R.string.origin_price_format), data.price.toString())
            // Assigning the flag rather than OR-ing it draws the origin price struck through and
            // clears any other paint flags on the view.
            viewBinding.tvMemberOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            // The formatted text goes through createSpan, which expects it to contain a "/".
            viewBinding.tvMemberAveragePrice.text = createSpan(String.format(Locale.getDefault(), ResourceUtil.resourceString(io.melvaro.support.R.string.average_price_format), data.des.toString()))
            // Selection is shown through the root view's selected state rather than a separate
            // image.
            viewBinding.root.isSelected = data.isSelected
        }
    }

    /**
     * Sizes the text from the first "/" to the end at 14dp, where true means dip units. For
     * "¥3.3/day", the span covers "/day". If the text has no "/", indexOf returns -1 and setSpan
     * throws IndexOutOfBoundsException. EXCLUSIVE_INCLUSIVE means text appended at the end would
     * also take the span.
     */
    private fun createSpan(text: String): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder(text)
        spanBuilder.setSpan(AbsoluteSizeSpan(14, true), text.indexOf("/"), text.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spanBuilder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: VipInfoModel?
    ) {
        // Holders of other types are skipped, but onCreateViewHolder only creates
        // MemberViewHolder.
        when(holder) {
            is MemberViewHolder -> holder.bindData(position, item)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return MemberViewHolder(ItemMemberBinding.inflate(LayoutInflater.from(context), parent, false))
    }
}

/*
 * Lists purchasable membership products. Each row shows the name, the pay price, the
 * struck-through original price and a per-unit price whose tail is set smaller. vipType picks one
 * of two row layouts for the whole list, and the two holders run the same binding steps against
 * their own views and their own selection-box drawables. Texts come from format strings fetched by
 * ResourceUtil.resourceString and filled with String.format in the default locale. Nothing here
 * changes isSelected: the border drawn follows the model, and taps go out by position to
 * onItemClickListener.
 */
package io.melvaro.bochaoyue.adapter

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.melvaro.bochaoyue.databinding.ItemProductSVipBinding
import io.melvaro.bochaoyue.databinding.ItemProductVipBinding
import io.melvaro.support.R
import io.melvaro.support.network.model.VipInfoModel
import io.melvaro.support.utils.ResourceUtil
import java.util.Locale

/**
 * vipList is indexed by position in onBindViewHolder, and its size gives getItemCount.
 */
class ProductVipAdapter (
    private val vipType: Int,
    private val vipList: List<VipInfoModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 声明接口
    interface OnItemClickListener {
        /**
         * Receives the position as it was when the row was last bound.
         */
        fun onItemClick(position: Int)
    }

    // 用于保存外部设置的监听器
    var onItemClickListener: OnItemClickListener? = null

    private inner class VipProductViewHolder(binding: ItemProductVipBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemVipProductBinding = binding

        fun bindData(vipInfoModel: VipInfoModel, position: Int) {
            // pris is the pay price and is trimmed below before display. price is the original
            // price and is shown as is through toString.
            itemVipProductBinding.tvTitle.text = vipInfoModel.vipName
            // Trailing zeros are trimmed first, then a bare trailing point: "30.00" becomes "30",
            // and "12.50" becomes "12.5".
            // 去掉末尾的0和小数点
            val price = vipInfoModel.pris.trimEnd('0').trimEnd('.')
            //设置支付价格
            itemVipProductBinding.tvPrice.text = String.format(
                Locale.getDefault(),
                ResourceUtil.resourceString(R.string.total_price_format),
                price
            )
            //设置原价
            itemVipProductBinding.tvOrgprice.text = String.format(
                Locale.getDefault(),
                ResourceUtil.resourceString(R.string.origin_price_format),
                vipInfoModel.price.toString()
            )
            //添加中划线
            itemVipProductBinding.tvOrgprice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            //设置均价
            itemVipProductBinding.tvMeanPrice.text = createSpan(
                String.format(
                    Locale.getDefault(),
                    ResourceUtil.resourceString(R.string.average_price_format),
                    vipInfoModel.des.toString()
                )
            )
            //设置选中状态
            if (vipInfoModel.isSelected) {
                // Drawables come from this module's R, written out in full because the imported R
                // is io.melvaro.support.R, which supplies the strings.
                itemVipProductBinding.llBorder.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.buy_vip_pruchase_sel_box)
            } else {
                // The border drawable is set on every bind, so a reused view always shows the
                // current row's state.
                itemVipProductBinding.llBorder.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.buy_vip_pruchase_unsel_box)
            }
            //绑定事件
            itemView.setOnClickListener {
                // The handler is replaced on each bind, and with no listener set the tap does
                // nothing.
                onItemClickListener?.onItemClick(position)
            }
        }
    }

    /**
     * Sets the part from the first "/" to the end of value in a smaller fixed size, leaving the
     * text before it at the view's own size. For "2.5/day", indexOf returns 3, so the span covers
     * indices 3 to 7, which is "/day".
     */
    private fun createSpan(value: String): SpannableStringBuilder {
        // value must contain "/", because otherwise indexOf returns -1, which is not a valid span
        // start.
        val firstIndex = value.indexOf("/", 0, false)
        val spannableStringBuilder = SpannableStringBuilder(value)
        // Passing true makes 14 a size in dip, so it scales with screen density.
        val absoluteSizeSpan = AbsoluteSizeSpan(14, true)
        // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the end also takes the smaller
        // size, while text inserted right at the slash does not.
        spannableStringBuilder.setSpan(
            absoluteSizeSpan,
            firstIndex,
            value.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return spannableStringBuilder
    }

    /**
     * Runs the same steps as VipProductViewHolder, using the SVip layout's views and the svip
     * selection boxes.
     */
    private inner class SVipProductViewHolder(binding: ItemProductSVipBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemSVipProductBinding = binding

        fun bindData(vipInfoModel: VipInfoModel, position: Int) {
            itemSVipProductBinding.tvTitle.text = vipInfoModel.vipName
            // Same trimming as the Vip holder: "30.00" shows as "30".
            // 去掉末尾的0和小数点
            val price = vipInfoModel.pris.trimEnd('0').trimEnd('.')
            //设置支付价格
            itemSVipProductBinding.tvPrice.text = String.format(
                Locale.getDefault(),
                ResourceUtil.resourceString(R.string.total_price_format),
                price
            )
            //设置原价
            itemSVipProductBinding.tvOrgprice.text = String.format(
                Locale.getDefault(),
                ResourceUtil.resourceString(R.string.origin_price_format),
                vipInfoModel.price.toString()
            )
            //添加中划线
            itemSVipProductBinding.tvOrgprice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            //设置均价
            itemSVipProductBinding.tvMeanPrice.text = createSpan(
                String.format(
                    Locale.getDefault(),
                    ResourceUtil.resourceString(R.string.average_price_format),
                    vipInfoModel.des.toString()
                )
            )
            //设置选中状态
            if (vipInfoModel.isSelected) {
                // SVip rows use their own pair of selected and unselected boxes.
                itemSVipProductBinding.llBorder.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.buy_svip_pruchase_sel_box)
            } else {
                itemSVipProductBinding.llBorder.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.buy_svip_pruchase_unsel_box)
            }
            //绑定事件
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is ignored. 0 gives the Vip row, 1 gives the SVip row, and any other value
        // falls back to the Vip row.
        return when (vipType) {
            0 -> {
                val binding: ItemProductVipBinding = ItemProductVipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                VipProductViewHolder(binding)
            }

            1 -> {
                val binding: ItemProductSVipBinding = ItemProductSVipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SVipProductViewHolder(binding)
            }

            else -> {
                val binding: ItemProductVipBinding = ItemProductVipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                VipProductViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int = vipList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int){
        // Only one of the two checks can match; the other does nothing.
        if (holder is VipProductViewHolder) {
            holder.bindData(vipList[position], position)
        }
        if (holder is SVipProductViewHolder) {
            holder.bindData(vipList[position], position)
        }
    }
}

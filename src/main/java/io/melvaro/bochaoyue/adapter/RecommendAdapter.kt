/*
 * Shows a list of recommended entries, each with a rounded icon and a name, and opens the entry's
 * link when its row is tapped. The adapter inflates one row binding per holder and hands each item
 * to the holder's bind method, which fills the views and installs the click handler. A tap first
 * records an analytics event named recommend_click with the item's name, then starts a view intent
 * for the item's URL.
 */
package io.melvaro.bochaoyue.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import io.melvaro.bochaoyue.databinding.ItemRecommendBinding
import io.melvaro.support.network.model.RecommendModel
import io.melvaro.support.utils.DensityUtil
import io.melvaro.support.utils.loadCornerImage
import io.melvaro.umeng.AnalyticsManager

class RecommendAdapter(items: List<RecommendModel>):BaseQuickAdapter<RecommendModel,RecyclerView.ViewHolder>(items) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendViewHolder(ItemRecommendBinding.inflate(LayoutInflater.from(context),parent,false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: RecommendModel?) {
        // Only the private row holder is bound; the type check lets the item reach its bind
        // method, since the adapter is typed against the base holder class.
        when (holder) {
            is RecommendViewHolder -> {
                holder.bindData(item)
            }
        }
    }

    private inner class RecommendViewHolder(
        val itemViewBinding: ItemRecommendBinding
    ) : RecyclerView.ViewHolder(itemViewBinding.root) {
        fun bindData(data: RecommendModel?) {
            // A null item leaves the row as it was, including any listener set by an earlier bind.
            if(data == null) return
            itemViewBinding.run {
                // The corner radius is 16 dp, converted to pixels for the current screen density.
                ivRecommendIcon.loadCornerImage(
                    data.icon,
                    DensityUtil.dip2px(root.context, 16f)
                )
                tvRecommendName.text = data.name
                // The listener captures this item, so each rebind replaces it with one for the new
                // item.
                root.setOnClickListener {
                    // Exceptions from the event call or from starting the intent, such as no app
                    // being able to open the link, are printed and swallowed, so a tap does not
                    // crash the list.
                    try {
                        AnalyticsManager.getInstance().onEvent(context,"recommend_click",data.name)
                        val intent = Intent(Intent.ACTION_VIEW,Uri.parse(data.url))
                        it.context.startActivity(intent)
                    }catch (e : Exception){
                        e.printStackTrace()
                    }

                }
            }
        }
    }

}

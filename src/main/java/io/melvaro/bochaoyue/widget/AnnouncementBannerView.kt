/*
 * Shows a rotating banner of announcements, with decorative shapes drawn in code. Callers pass the
 * list to updateAnnouncement, which copies it into dataList and creates or refreshes the inner
 * adapter. startViewFlipper and stopViewFlipper then run or halt the rotation, and start does
 * nothing until dataList has entries. The adapter reads dataList directly and binds each row
 * through a view holder kept in the row's tag; tapping a row opens either its link or its full
 * text.
 */
package io.melvaro.bochaoyue.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import io.melvaro.bochaoyue.activity.AnnouncementBannerDetailActivity
import io.melvaro.bochaoyue.activity.WebActivity
import io.melvaro.bochaoyue.databinding.ItemViewFlipperBinding
import io.melvaro.bochaoyue.databinding.ViewAnnouncementBannerBinding
import io.melvaro.support.R
import io.melvaro.support.network.model.AnnouncementBannerModel
import io.melvaro.support.utils.DensityUtil
import io.melvaro.support.utils.ResourceUtil

class AnnouncementBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with attach set to true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val mBinding: ViewAnnouncementBannerBinding = ViewAnnouncementBannerBinding.inflate(LayoutInflater.from(context), this, true)

    private val startColor = ResourceUtil.resourceColor(R.color.color_FF48ACED)
    private val endColor = ResourceUtil.resourceColor(R.color.color_FF52B1F0)
    private val solidColor = ResourceUtil.resourceColor(R.color.white)

    private var viewFlipperAdapter: ViewFlipperAdapter? = null

    private val dataList: MutableList<AnnouncementBannerModel> = mutableListOf()

    /**
     * The inner circle and rounded rectangle get a two-colour gradient and the outer ones a solid
     * fill. Both rectangles use 16dp corners converted to pixels.
     */
    init {
        mBinding.ivCircleInner.setImageDrawable(createGradientShape(GradientDrawable.OVAL))
        mBinding.ivRectangleInner.setImageDrawable(createGradientShape(GradientDrawable.RECTANGLE, DensityUtil.dip2px(context, 16f).toFloat()))

        mBinding.ivCircleOut.setImageDrawable(createSolidShape(GradientDrawable.OVAL))
        mBinding.ivRectangleOut.setImageDrawable(createSolidShape(GradientDrawable.RECTANGLE, DensityUtil.dip2px(context, 16f).toFloat()))
    }

    /**
     * radius defaults to 0, and passing null leaves the drawable's corner radius untouched. The
     * gradient runs from startColor on the left to endColor on the right.
     */
    private fun createGradientShape(imageShape: Int, radius: Float? = 0f): GradientDrawable {
        return GradientDrawable().apply {
            shape = imageShape

            colors = intArrayOf(startColor, endColor)
            radius?.let {
                cornerRadius = it
            }
            gradientType = GradientDrawable.LINEAR_GRADIENT
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
        }
    }

    private fun createSolidShape(imageShape: Int, radius: Float? = 0f): GradientDrawable {
        return GradientDrawable().apply {
            shape = imageShape
            radius?.let {
                cornerRadius = it
            }
            setColor(solidColor)
        }
    }

    fun updateAnnouncement(announcementList: List<AnnouncementBannerModel>) {
        dataList.clear()
        dataList.addAll(announcementList)

        // The adapter is created on the first call only. Later calls just notify it, since it
        // already reads the same dataList.
        if (viewFlipperAdapter == null) {
            viewFlipperAdapter = ViewFlipperAdapter()
            mBinding.viewFlipper.adapter = viewFlipperAdapter
        } else {
            viewFlipperAdapter?.notifyDataSetChanged()
        }

    }

    fun startViewFlipper() {
        if (dataList.isEmpty()) {
            return
        }
        // A running flip is stopped before starting again, so each call restarts the rotation.
        if (mBinding.viewFlipper.isFlipping) {
            mBinding.viewFlipper.stopFlipping()
        }
        mBinding.viewFlipper.startFlipping()
    }

    fun stopViewFlipper() {
        if (mBinding.viewFlipper.isFlipping) {
            mBinding.viewFlipper.stopFlipping()
        }
    }

    private inner class ViewFlipperAdapter : BaseAdapter() {

        override fun getCount(): Int {
            return dataList.size
        }

        override fun getItem(position: Int): Any? {
            return dataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when one is given. The holder saved in the root's tag at first
         * inflation is read back and rebound to the new position, so each row view keeps a single
         * holder.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            val itemViewFlipperBinding: ItemViewFlipperBinding
            val viewFlipperViewHolder: ViewFlipperViewHolder


            if (convertView == null) {
                itemViewFlipperBinding = ItemViewFlipperBinding.inflate(
                    LayoutInflater.from(this@AnnouncementBannerView.context),
                    parent,
                    false
                )
                viewFlipperViewHolder = ViewFlipperViewHolder(itemViewFlipperBinding)
                itemViewFlipperBinding.root.tag = viewFlipperViewHolder
            } else {
                itemViewFlipperBinding = ItemViewFlipperBinding.bind(convertView)
                viewFlipperViewHolder = itemViewFlipperBinding.root.tag as ViewFlipperViewHolder
            }

            viewFlipperViewHolder.bindData(position, dataList[position])

            return itemViewFlipperBinding.root
        }
    }

    private inner class ViewFlipperViewHolder(val itemViewFlipperBinding: ItemViewFlipperBinding) {

        /**
         * The click listener is set again on every bind so it captures the model now shown. A
         * clickUrl takes precedence over content, and if both are null or empty a tap does
         * nothing. Both targets receive an empty title.
         */
        fun bindData(position: Int, announcementBannerModel: AnnouncementBannerModel) {
            itemViewFlipperBinding.tvAnnouncement.text = announcementBannerModel.content

            itemViewFlipperBinding.root.setOnClickListener {
                if (!announcementBannerModel.clickUrl.isNullOrEmpty()) {
                    WebActivity.startWeb(context, "", announcementBannerModel.clickUrl ?: "")
                } else if (!announcementBannerModel.content.isNullOrEmpty()){
                    AnnouncementBannerDetailActivity.start(context, "", announcementBannerModel.content ?: "")
                }
            }
        }
    }
}

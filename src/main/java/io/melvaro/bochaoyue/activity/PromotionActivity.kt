/*
 * Lists promotion records in a vertical RecyclerView. initView binds the adapter to promotionList,
 * and initData asks the ShareViewModel for promotions. The observer copies each non-empty
 * Promotion result into that same list and refreshes the adapter, while an empty result only shows
 * a warning toast.
 */
package io.melvaro.bochaoyue.activity

import androidx.recyclerview.widget.LinearLayoutManager
import io.melvaro.bochaoyue.adapter.PromotionAdapter
import io.melvaro.bochaoyue.databinding.ActivityPromotionBinding
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.intent.ShareIntent
import io.melvaro.support.network.model.PromotionModel
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.utils.showToast
import io.melvaro.support.viewmodel.ShareViewModel
import www.sanju.motiontoast.MotionToastStyle

class PromotionActivity : BaseVMActivity<ActivityPromotionBinding, ShareViewModel>() {

    /**
     * Passed to PromotionAdapter at creation and afterwards only changed in place, never
     * reassigned, so the adapter and this activity work on one list.
     */
    private val promotionList = mutableListOf<PromotionModel>()
    private lateinit var promotionAdapter: PromotionAdapter

    override fun initView() {
        super.initView()

        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        promotionAdapter = PromotionAdapter(promotionList)
        mBinding.rvInvite.layoutManager = layoutManager
        mBinding.rvInvite.adapter = promotionAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getPromotion()
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.shareLiveData.observe(this) {
            when (it) {
                is ShareIntent.Promotion -> {
                    // An empty result leaves any rows already on screen untouched rather than
                    // clearing them.
                    if (it.promotionList.isEmpty()) {
                        showToast(MotionToastStyle.WARNING, message = ResourceUtil.resourceString(R.string.no_promotion_record))
                    }
                    else {
                        // The whole list is replaced, and notifyDataSetChanged then redraws every
                        // row because no finer change range is tracked.
                        promotionList.clear()
                        promotionList.addAll(it.promotionList)
                        promotionAdapter.notifyDataSetChanged()
                    }
                }
                else -> {}
            }
        }
    }

}

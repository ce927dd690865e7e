/*
 * Shows system notices in a vertical list. initView gives the adapter noticeList, initData asks
 * the view model for messages, and the observer refills that same list and redraws. The adapter
 * must exist before the first LiveData value arrives, because the observer calls it.
 */
package io.melvaro.bochaoyue.activity

import androidx.recyclerview.widget.LinearLayoutManager
import io.melvaro.bochaoyue.adapter.NoticeAdapter
import io.melvaro.bochaoyue.databinding.ActivityNoticeBinding
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.network.model.NoticeModel
import io.melvaro.support.viewmodel.NoticeViewModel

class NoticeActivity : BaseVMActivity<ActivityNoticeBinding,NoticeViewModel>() {

    /**
     * Handed to NoticeAdapter once and changed in place, never reassigned, so the adapter always
     * sees the current contents.
     */
    private val noticeList=mutableListOf<NoticeModel>()
    private lateinit var noticeAdapter:NoticeAdapter

    override fun initView() {
        super.initView()
        mBinding.rvNotice.layoutManager=LinearLayoutManager(this@NoticeActivity).apply {
            orientation=LinearLayoutManager.VERTICAL
        }
        noticeAdapter= NoticeAdapter(noticeList)
        mBinding.rvNotice.adapter=noticeAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getSystemMessage()
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.getNoticeLiveData().observe(this){
            // Clearing before adding replaces the list on each value instead of appending; an
            // empty result empties the screen.
            noticeList.clear()
            noticeList.addAll(it)
            noticeAdapter.notifyDataSetChanged()
        }
    }
}

/*
 * Shows the user's earlier feedback in a vertical RecyclerView. initView builds the adapter over
 * feedbackList, initData asks FeedbackViewModel to load, and the observer refills the list when a
 * List intent arrives. The adapter holds this same list object, so it is changed in place and
 * followed by a full refresh.
 */
package io.melvaro.bochaoyue.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaro.lib_support.model.FeedbackModel
import io.melvaro.bochaoyue.adapter.FeedbackListAdapter
import io.melvaro.bochaoyue.databinding.ActivityFeedbackListBinding
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.intent.FeedbackIntent
import io.melvaro.support.viewmodel.FeedbackViewModel

class FeedbackListActivity : BaseVMActivity<ActivityFeedbackListBinding, FeedbackViewModel>() {

    /**
     * This instance is given to the adapter, so assigning a new list would leave the adapter
     * showing the old one.
     */
    private val feedbackList = mutableListOf<FeedbackModel>()
    /**
     * Set in initView; the observer uses it, so reading it before initView has run throws.
     */
    private lateinit var feedbackListAdapter: FeedbackListAdapter

    override fun initView() {
        super.initView()
        mBinding.rvFeedback.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        feedbackListAdapter = FeedbackListAdapter(feedbackList)
        mBinding.rvFeedback.adapter = feedbackListAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getFeedback()
    }

    override fun initObserver() {
        super.initObserver()

        mViewModel.feedbackLiveData.observe(this) { intent ->
            when (intent) {
                is FeedbackIntent.List -> {
                    // Clearing before addAll replaces the contents instead of appending, and an
                    // empty result leaves the screen empty.
                    feedbackList.clear()
                    feedbackList.addAll(intent.list)
                    feedbackListAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }
    }
}

/*
 * Requests recommendations once in initData and rebuilds the RecyclerView each time the view model
 * reports a result. Success copies the data into recommendList and shows it in a three-column grid
 * with the state view off. Failure shows the same list in a single column with the empty layout as
 * its state view. A new adapter is created for every result.
 */
package io.melvaro.bochaoyue.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.adapter.RecommendAdapter
import io.melvaro.bochaoyue.databinding.FragmentRecommendBinding
import io.melvaro.support.base.BaseVMFragment
import io.melvaro.support.intent.RecommendIntent
import io.melvaro.support.network.model.RecommendModel
import io.melvaro.support.viewmodel.RecommendViewModel

class RecommendFragment : BaseVMFragment<FragmentRecommendBinding, RecommendViewModel>() {

    /**
     * Assigned only inside the observer, so reading it before the first result arrives throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recommendAdapter: RecommendAdapter
    private val recommendList = mutableListOf<RecommendModel>()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecommendBinding {
        return FragmentRecommendBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<RecommendViewModel> {
        return RecommendViewModel::class.java
    }

    override fun initData() {
        super.initData()
        mViewModel.loadRecommend()
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.recommendLiveData.observe(this) {
            when(it) {
                is RecommendIntent.RecommendSuccess -> {
                    // The list is replaced, not appended to, so repeated successes do not
                    // duplicate items.
                    recommendList.clear()
                    recommendList.addAll(it.data)
                    recommendAdapter = RecommendAdapter(recommendList)
                    // Three items per row for real data.
                    mBinding.rvRecommend.layoutManager = GridLayoutManager(activity, 3)
                    mBinding.rvRecommend.adapter = recommendAdapter
                    recommendAdapter.isStateViewEnable = false
                }
                is RecommendIntent.RecommendFailure -> {
                    // recommendList is not cleared here, so items from an earlier success carry
                    // over into the new adapter.
                    recommendAdapter = RecommendAdapter(recommendList)
                    // A single column lets the empty layout span the full width.
                    mBinding.rvRecommend.layoutManager = LinearLayoutManager(activity)
                    mBinding.rvRecommend.adapter = recommendAdapter
                    // The empty layout is set before the state view is switched on.
                    recommendAdapter.setStateViewLayout(requireActivity(), R.layout.view_empty)
                    recommendAdapter.isStateViewEnable = true
                }
            }
        }
    }
}

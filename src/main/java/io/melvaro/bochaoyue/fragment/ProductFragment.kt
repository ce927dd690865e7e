/*
 * Shows two product pages in a ViewPager2: the VIP list at page 0 and the SVIP list at page 1.
 * Swiping is disabled, and the switch's checked-change listener picks the page. initData requests
 * product info. The observer either builds both child fragments from the result and installs a
 * fresh adapter, or replaces the pager with the error view on failure. Pull-to-refresh and a tap
 * on the error view both repeat the request. changeChildByType drives the switch, and
 * refreshVipView forwards an update to the child fragments that are attached.
 */
package io.melvaro.bochaoyue.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import io.melvaro.bochaoyue.R
import io.melvaro.bochaoyue.activity.HistoryOrderActivity
import io.melvaro.bochaoyue.databinding.FragmentProductBinding
import io.melvaro.support.base.BaseVMFragment
import io.melvaro.support.intent.ProductIntent
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.viewmodel.ProductViewModel

class ProductFragment : BaseVMFragment<FragmentProductBinding, ProductViewModel>() {

    /**
     * Filled on each successful load and read directly by ProductStateAdapter, so index 0 is the
     * VIP page and index 1 the SVIP page.
     */
    private val mFragments = mutableListOf<ProductChildFragmentV2>()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentProductBinding {
        return FragmentProductBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ProductViewModel> {
        return ProductViewModel::class.java
    }

    override fun initListener() {
        super.initListener()

        mBinding.tvMyOrder.setOnClickListener {
            // Returns early when FastClickUtil.isFastClick() reports true, so rapid repeated taps
            // do not open the history screen several times.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            startActivity(Intent(activity, HistoryOrderActivity::class.java))
        }

        // Checked means SVIP: the thumb shows the SVIP icon, the background shows the VIP one, and
        // the pager moves to page 1. Unchecked reverses the drawables and shows page 0.
        // changeChildByType moves the pager only through this listener.
        mBinding.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mBinding.switchButton.thumbDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_svip_member)
                mBinding.switchButton.backDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_vip_member_bg)
                mBinding.vpProduct.currentItem = 1
            } else {
                mBinding.switchButton.thumbDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_vip_member)
                mBinding.switchButton.backDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.ic_svip_member_bg)
                mBinding.vpProduct.currentItem = 0
            }
        }

        mBinding.smarterRefreshLayout.setOnRefreshListener {
            mViewModel.getProductInfo()
            // Ends the refresh animation after 500 ms whether or not the request has returned; the
            // result arrives later through the observer.
            mBinding.smarterRefreshLayout.finishRefresh(500)
        }

        mBinding.llProductError.setOnClickListener {
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            mViewModel.getProductInfo()
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.getProductInfo()
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.productLiveData.observe(this) {
            when(it) {
                is ProductIntent.Product -> {
                    mBinding.vpProduct.visibility = View.VISIBLE
                    mBinding.llProductError.visibility = View.GONE

                    // The children and adapter are built only while the fragment has an activity;
                    // otherwise the pager is made visible but keeps whatever adapter it already
                    // had.
                    if (activity != null) {
                        // Clearing first keeps exactly two entries when a later refresh delivers
                        // another success.
                        mFragments.clear()
                        mFragments.add(ProductChildFragmentV2.newInstance(
                            type = 0,
                            vipList = it.vipModel.vipList,
                            channelList = it.channelList
                        ))
                        mFragments.add(ProductChildFragmentV2.newInstance(
                            type = 1,
                            vipList = it.vipModel.sVipList,
                            channelList = it.channelList
                        ))
                        // A new adapter on every success makes the pager take the new fragment
                        // instances; childFragmentManager makes the pages children of this
                        // fragment.
                        val adapter = ProductStateAdapter(childFragmentManager, lifecycle)
                        mBinding.vpProduct.apply {
                            isUserInputEnabled = false
                            // A limit equal to the page count (2) keeps both pages alive, so
                            // switching does not rebuild them and refreshVipView can reach both.
                            offscreenPageLimit = mFragments.size
                            this.adapter = adapter
                        }

                        // Unchecks the switch so its listener shows the VIP page after each load.
                        changeChildByType(0)
                    }
                }
                is ProductIntent.ProductFailure -> {
                    mBinding.vpProduct.visibility = View.GONE
                    mBinding.llProductError.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    /**
     * Maps 0 to unchecked (VIP) and 1 to checked (SVIP); any other value leaves the switch
     * unchanged.
     */
    fun changeChildByType(vipType: Int) {
        when(vipType) {
            0 -> {
                mBinding.switchButton.isChecked = false
            }
            1 -> {
                mBinding.switchButton.isChecked = true
            }
        }
    }

    private inner class ProductStateAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {


        /**
         * The count follows mFragments, so before the first successful load it is 0.
         */
        override fun getItemCount(): Int = mFragments.size

        override fun createFragment(position: Int): Fragment {
            // Hands back the instance stored in the list rather than creating a new one.
            return mFragments[position]
        }

    }

    fun refreshVipView() {
        // Nothing exists to update before the first successful load.
        if (mFragments.isEmpty()) return
        mFragments.forEach {
            // Only children already added to a host are told to update; the rest are skipped.
            if (it.isAdded) it.updateVipView()
        }
    }
}

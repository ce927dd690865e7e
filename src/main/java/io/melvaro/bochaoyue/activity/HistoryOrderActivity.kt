/*
 * Lists the user's past orders and gives a way to reach customer service. initView builds the
 * adapter over orderList, initData calls orderHistory, and the observer on getHistoryOrderLiveData
 * replaces the list contents and refreshes the adapter. Tapping the service title opens
 * CustomActivity through CustomerServiceUtil, unless FastClickUtil flags the tap.
 */
package io.melvaro.bochaoyue.activity

import androidx.recyclerview.widget.LinearLayoutManager
import io.melvaro.bochaoyue.adapter.HistoryOrderAdapter
import io.melvaro.bochaoyue.databinding.ActivityHistoryOrderBinding
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.network.model.OrderModel
import io.melvaro.support.utils.CustomerServiceUtil
import io.melvaro.support.utils.FastClickUtil
import io.melvaro.support.viewmodel.HistoryOrderViewModel

class HistoryOrderActivity : BaseVMActivity<ActivityHistoryOrderBinding, HistoryOrderViewModel>() {
    /**
     * Shared with the adapter, so it is only changed in place.
     */
    private val orderList = mutableListOf<OrderModel>()
    private lateinit var orderAdapter: HistoryOrderAdapter

    override fun initView() {
        super.initView()
        mBinding.rvHistoryOrder.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        orderAdapter = HistoryOrderAdapter(orderList)
        mBinding.rvHistoryOrder.adapter = orderAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }

        mBinding.tvServiceTitle.setOnClickListener {
            if (FastClickUtil.isFastClick()) {
                //触发了双重点击
                return@setOnClickListener
            }
            // Only the CustomActivity class is passed; what appears is decided inside
            // CustomerServiceUtil.
            CustomerServiceUtil.startCustomer(this, CustomActivity::class.java)
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.orderHistory()
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.getHistoryOrderLiveData().observe(this) {
            // Clearing first means each emission replaces the shown orders, and an empty emission
            // empties the list.
            orderList.clear()
            orderList.addAll(it)
            // A full refresh is used because the whole contents may change.
            orderAdapter.notifyDataSetChanged()
        }
    }
}

/*
 * Lets the user choose a line, either the auto node or a node from tabbed pages with one
 * SelectNodeFragment for each entry in NodeManager's node list. Pull-to-refresh, which starts by
 * itself when the screen opens, asks the view model for line areas. Each selectedNodeLiveData
 * emission installs a fresh adapter and calls initData, which rebuilds fragmentList from
 * NodeManager, attaches a TabLayoutMediator and selects the tab given by NodeManager.findPosition.
 * fragmentList is shared with the inner adapter, which reads it on demand.
 */
package io.melvaro.bochaoyue.activity

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import io.melvaro.bochaoyue.databinding.ActivitySelectNodeBinding
import io.melvaro.bochaoyue.fragment.SelectNodeFragment
import io.melvaro.support.R
import io.melvaro.support.base.BaseVMActivity
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.network.model.LineAreaModel
import io.melvaro.support.utils.ResourceUtil
import io.melvaro.support.viewmodel.SelectNodeViewModel
import rxhttp.wrapper.utils.GsonUtil

/**
 * 线路选择Activity
 */
class SelectNodeActivity : BaseVMActivity<ActivitySelectNodeBinding, SelectNodeViewModel>() {
    private lateinit var pagerAdapter: SelectNodeStateAdapter
    private val fragmentList = mutableListOf<Fragment>()

    override fun initView() {
        super.initView()
        // The refresh indicator closes after 500 ms whether or not the request has finished.
        mBinding.smarterRefreshLayout.setOnRefreshListener {
            mViewModel.getLineArea()
            mBinding.smarterRefreshLayout.finishRefresh(500)
        }
        // Starting the refresh fires the listener above, which triggers the first load.
        mBinding.smarterRefreshLayout.autoRefresh()

        //自动节点背景
        if (NodeManager.instance.isAutoNode()) {
            //zidong xuanzhong
            mBinding.includeAuto.root.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.line_bg_sel_box)
        } else {
            //zidong weixuanzhong
            mBinding.includeAuto.root.setBackgroundResource(io.melvaro.bochaoyue.R.drawable.line_bg_unsel_box)
        }
        // Empty until initData fills fragmentList.
        pagerAdapter = SelectNodeStateAdapter(this)
        mBinding.vpSelectVpn.adapter = pagerAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setOnBackListener {
            finish()
        }
        mBinding.includeAuto.root.setOnClickListener {
            //赋值最新的自动选择节点
            NodeManager.instance.updateSelectedNode(NodeManager.instance.createAutoNode())
            //更新选择的节点
            NodeManager.instance.refreshSelectedStatus()
            //返回，通知主页面更新节点
            setResult(RESULT_OK)
            // RESULT_OK tells the caller to update the node it shows.
            finish()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // A refresh brings new lines: the pages are built again on a fresh adapter, so the pager
        // creates new fragments rather than keeping the old ones.
        mViewModel.selectedNodeLiveData.observe(this) {
            pagerAdapter = SelectNodeStateAdapter(this)
            mBinding.vpSelectVpn.adapter = pagerAdapter
            // initData reads the nodes from NodeManager; the value emitted by the LiveData is not
            // used.
            initData()
        }
    }

    override fun initData() {
        super.initData()
        val nodes = NodeManager.instance.nodeList()
        if (nodes.isEmpty()) {
            // With an empty node list, the previous pages, the tabs and the current tab are all
            // left unchanged.
            return
        } else {
            fragmentList.clear()
            for (node in nodes) {
                // One page per node, given the node's type and the node itself serialized to JSON.
                fragmentList.add(SelectNodeFragment.newInstance(node.type, GsonUtil.toJson(node)))
            }
            mBinding.vpSelectVpn.offscreenPageLimit = fragmentList.size
            pagerAdapter.notifyDataSetChanged()
            TabLayoutMediator(
                mBinding.tabLayout, mBinding.vpSelectVpn
            ) { tab, position ->
                val tabText = convertTabTextByType(nodes[position].type)
                // Node types with no mapped name (an empty string) use the node's own title
                // instead.
                if (tabText.isEmpty()){
                    tab.text = nodes[position].title
                }else {
                    tab.text = tabText
                }
                // Consuming the long click suppresses the tab's default long-press text.
                tab.view.setOnLongClickListener {
                    //禁止系统的长按时的显示文本
                    true
                }
                // tooltipText only exists from API 26 on, so the call is guarded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //禁止系统的长按时的显示文本
                    tab.view.tooltipText = null
                }
            }.attach()
        }
        //设置默认选择的tab
        val position = NodeManager.instance.findPosition()
        // A position past the last page leaves the current page unchanged.
        if (position < fragmentList.size) {
            mBinding.vpSelectVpn.currentItem = position
        }
    }

    /**
     * 根据类型转换对应名字
     */
    private fun convertTabTextByType(type: Int): String {
        // Maps the three VIP node types to localized names; any other type yields an empty string.
        return when (type) {
            LineAreaModel.NODE_TYPE_FREE_VIP -> {
                //初级VIP
                ResourceUtil.resourceString(R.string.line_fvip_name)
            }
            LineAreaModel.NODE_TYPE_VIP -> {
                //VIP
                ResourceUtil.resourceString(R.string.line_vip_name)
            }
            LineAreaModel.NODE_TYPE_S_VIP -> {
                //SVIP
                ResourceUtil.resourceString(R.string.line_svip_name)
            }
            else -> "" //不显示
        }
    }

    /**
     * [FragmentStateAdapter]
     */
    private inner class SelectNodeStateAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            // Follows fragmentList, which initData refills before notifying.
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the prebuilt fragment for that position instead of creating one.
            return fragmentList[position]
        }
    }

}

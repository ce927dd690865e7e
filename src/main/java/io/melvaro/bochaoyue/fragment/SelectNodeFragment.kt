/*
 * Shows a list of areas parsed from a JSON argument. When one is tapped, that area's first node
 * becomes the selected node and the hosting activity closes with RESULT_OK. newInstance packs the
 * JSON and VIP type into the arguments, and onCreate parses them into areaList. initView hands
 * that list to the adapter and, once the list is laid out, scrolls to the area flagged as
 * selected.
 */
package io.melvaro.bochaoyue.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.google.gson.Gson
import io.melvaro.bochaoyue.adapter.SelectNodeAdapter
import io.melvaro.bochaoyue.databinding.FragmentSelectNodeBinding
import io.melvaro.support.base.BaseVMFragment
import io.melvaro.support.base.BaseViewModel
import io.melvaro.support.manager.NodeManager
import io.melvaro.support.network.model.AreaModel
import io.melvaro.support.network.model.LineAreaModel

class SelectNodeFragment : BaseVMFragment<FragmentSelectNodeBinding, BaseViewModel>() {

    /**
     * Filled in onCreate from the parsed model's countries, then read by both the adapter and the
     * scroll step in initView.
     */
    private val areaList: MutableList<AreaModel> = mutableListOf()
    private var vipType = -1
    private var lineAreaModel: LineAreaModel? = null
    
    companion object {
        private const val EXTRA_VIP_TYPE = "extra_vip_type"
        private const val EXTRA_JSON = "extra_json"
        fun newInstance(vipType: Int, nodeJson: String): SelectNodeFragment {
            val fragment = SelectNodeFragment()
            val bundle = Bundle().apply {
                putInt(EXTRA_VIP_TYPE, vipType)
                putString(EXTRA_JSON, nodeJson)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, vipType stays -1 and areaList stays empty. A null or empty JSON
        // string also skips parsing, so the list shows nothing and the scroll step returns early.
        arguments?.let {
            vipType = it.getInt(EXTRA_VIP_TYPE, -1)
            val json = it.getString(EXTRA_JSON)
            if (!json.isNullOrEmpty()) {
                lineAreaModel = Gson().fromJson(json, LineAreaModel::class.java)
                lineAreaModel?.let { model ->
                    areaList.clear()
                    areaList.addAll(model.countries)
                }
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSelectNodeBinding {
        return FragmentSelectNodeBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }


    override fun initView() {
        super.initView()

        activity?.let { activity ->
            mBinding.rvNode.layoutManager = LinearLayoutManager(activity)
            mBinding.rvNode.adapter = SelectNodeAdapter(areaList).apply {
                this.setOnItemClickListener { _, _, position ->
                    val currentItem = items[position]
                    val nodeList = currentItem.nodes
                    // An area with no nodes is ignored: nothing is selected and the screen stays
                    // open.
                    if (nodeList.isEmpty()) {
                        return@setOnItemClickListener
                    }
                    val firstNode = nodeList.first()
                    // Only the first node of the tapped area is chosen. The choice is stored and
                    // selection flags are refreshed before the activity closes with RESULT_OK, so
                    // its caller can react.
                    NodeManager.instance.updateSelectedNode(firstNode)
                    NodeManager.instance.refreshSelectedStatus()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            mBinding.rvNode.post {
                // 待布局结束，在显示的选择节点的位置
                if (areaList.isEmpty()) {
                    return@post
                }
                // Takes the first area flagged as selected. With none, the list stays at its
                // start.
                val selectedNode = areaList.firstOrNull { it.isSelected } ?: return@post
                val layoutManager = mBinding.rvNode.layoutManager as? LinearLayoutManager

                val position = areaList.indexOf(selectedNode)
                // SNAP_TO_START makes the scroll end with the target row at the top of the list
                // rather than merely visible. For example, a selected area at index 12 is scrolled
                // until row 12 is the first one shown.
                val linearSmoothScroller = object : LinearSmoothScroller(activity) {
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }
                }
                linearSmoothScroller.targetPosition = position
                layoutManager?.startSmoothScroll(linearSmoothScroller)
            }
        }


    }
}

/*
 * Keeps an in-memory copy of the server's line list and a saved node choice, and picks the nodes
 * that fit the user's membership. saveNodeList is the entry point: it replaces the list, derives
 * each line's type from its level, copies each country's vipLevel onto its nodes, then marks the
 * countries that hold the saved node. The selected node is stored as JSON in SharedPreferences,
 * apart from the list, and is parsed again on each query. The type-based lookups only match lines
 * after convertLevel2Type has set their type.
 */
package io.melvaro.support.manager

import android.content.Context
import com.google.gson.Gson
import io.melvaro.support.base.BaseApplication
import io.melvaro.support.network.model.LineAreaModel
import io.melvaro.support.network.model.NodeModel
import kotlin.LazyThreadSafetyMode

class NodeManager private constructor() {

    companion object {
        val instance: NodeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NodeManager()
        }

        private const val PREFERENCE_NAME = "Setting_Node"
        private const val KEY_SELECTED_NODE = "key_selected_node"


    }

    /**
     * Lines hold countries and countries hold nodes; saveNodeList replaces the whole list, and
     * nodeList hands out this same list.
     */
    private val mNodeList = mutableListOf<LineAreaModel>()

    fun saveNodeList(nodeList: List<LineAreaModel>) {
        mNodeList.clear()
        mNodeList.addAll(nodeList)
        // Type must be set before the find*Node lookups can match a line, and selection marking
        // needs the new list already in place.
        convertLevel2Type()
        refreshSelectedStatus()
    }


    fun getSelectedNode(): NodeModel? {
        val sp = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        if (sp == null) return null
        val nodeContent = sp.getString(KEY_SELECTED_NODE, "")
        if (nodeContent.isNullOrEmpty()) return null
        // Each call parses the stored JSON again, so callers get a new NodeModel instead of a
        // shared one.
        return Gson().fromJson(nodeContent, NodeModel::class.java)
    }

    fun updateSelectedNode(nodeModel: NodeModel?) {
        val sp = BaseApplication.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        if (sp == null) return
        val gson = Gson()
        if (nodeModel == null) {
            val editor = sp.edit()
            // An empty string is what getSelectedNode reads as no selection.
            editor.putString(KEY_SELECTED_NODE, "")
            editor.apply()
        } else {
            val nodeJson = gson.toJson(nodeModel)
            val editor = sp.edit()
            editor.putString(KEY_SELECTED_NODE, nodeJson)
            editor.apply()
        }
    }

    fun isAutoNode(): Boolean {
        val selectedNode = getSelectedNode()
        // False when nothing is saved or isAuto is null or false; the node from createAutoNode is
        // what makes this true.
        return selectedNode?.isAuto != null && selectedNode.isAuto == true
    }

    fun refreshSelectedStatus() {
        // Every country flag is cleared first, so when an auto node is saved no country stays
        // selected.
        if (mNodeList.isEmpty()) return
        for (line in mNodeList) {
            if (line.countries.isEmpty()) continue
            for (country in line.countries) {
                country.isSelected = false
            }
        }
        if (isAutoNode()) return
        val selectedNode = getSelectedNode()
        for (line in mNodeList) {
            if (line.countries.isEmpty()) continue
            for (country in line.countries) {
                if (country.nodes.isEmpty()) continue
                for (node in country.nodes) {
                    if (selectedNode != null && node.id == selectedNode.id) {
                        country.isSelected = true
                        // break only leaves this country's node loop, so each country holding a
                        // node with the saved id gets marked.
                        break
                    }
                }
            }
        }
    }

    fun createAutoNode(): NodeModel {
        // Every field except isAuto is zero or empty; isAuto set to true is what isAutoNode and
        // findPosition check for.
        return NodeModel(0, "", "", 0, "", 0, 0, "", "", 0, 0, true, "")
    }

    fun findPosition(): Int {
        // Gives the index of the line whose countries hold the saved node, e.g. 2 for a node in
        // the third line; no selection, an auto node, an empty list or an unknown id all give 0.
        val selectedNode = getSelectedNode() ?: return 0
        if (isAutoNode()) return 0
        val selectedId = selectedNode.id
        if (mNodeList.isEmpty()) return 0
        for (lineAreaModel in mNodeList) {
            if (lineAreaModel.countries.isEmpty()) continue
            for (area in lineAreaModel.countries) {
                if (area.nodes.isEmpty()) continue
                if (area.nodes.map { it.id }.contains(selectedId)) {
                    return mNodeList.indexOf(lineAreaModel)
                }
            }
        }
        return 0
    }


    fun nodeList(): List<LineAreaModel> {
        // Callers get the live list, so later saveNodeList calls change what they see.
        return mNodeList
    }

    // Maps the line level to a type; unknown levels keep their current type
    private fun convertLevel2Type() {
        if (mNodeList.isEmpty()) return
        for (line in mNodeList) {
            // e.g. level "100" gives type 2, which findVipNode looks for; a level such as "75"
            // matches nothing and keeps the line's earlier type.
            when (line.level) {
                "50" -> line.type = 1
                "100" -> line.type = 2
                "200" -> line.type = 3
            }
            for (country in line.countries) {
                for (node in country.nodes) {
                    // Each node takes its country's vipLevel and loses any value it had before.
                    node.vipLevel = country.vipLevel
                }
            }
        }

    }


    private fun findFreeNode(): List<NodeModel> {
        val freeNodeList = mutableListOf<NodeModel>()
        if (mNodeList.isEmpty()) return freeNodeList
        // Only the first line with type 1 is used; nodes in any later type-1 line are left out,
        // and the VIP and SVIP lookups below work the same way.
        val freeLine = mNodeList.find {
            it.type == 1
        } ?: return freeNodeList
        for (area in freeLine.countries) {
            freeNodeList.addAll(area.nodes)
        }
        return freeNodeList
    }

    private fun findVipNode(): List<NodeModel> {
        val vipNodeList = mutableListOf<NodeModel>()
        if (mNodeList.isEmpty()) return vipNodeList
        val vipLine = mNodeList.find {
            it.type == 2
        } ?: return vipNodeList
        for (area in vipLine.countries) {
            vipNodeList.addAll(area.nodes)
        }
        return vipNodeList
    }

    private fun findSVipNode(): List<NodeModel> {
        val sVipNodeList = mutableListOf<NodeModel>()
        if (mNodeList.isEmpty()) return sVipNodeList
        val sVipLine = mNodeList.find {
            it.type == 3
        } ?: return sVipNodeList
        for (area in sVipLine.countries) {
            sVipNodeList.addAll(area.nodes)
        }
        return sVipNodeList
    }

    fun findSuitableNodeList(): MutableList<NodeModel> {
        val suitableNodeList = mutableListOf<NodeModel>()
        val sVipNode = instance.findSVipNode()
        val vipNode = instance.findVipNode()
        val freeNode = instance.findFreeNode()
        // SVIP users take only the first non-empty tier in the order SVIP, VIP, free; VIP users
        // get only VIP nodes, so none if that tier is empty; all other users get free nodes.
        if (UserManager.instance.isSVip()) {
            when {
                sVipNode.isNotEmpty() -> {
                    suitableNodeList.addAll(sVipNode)
                }
                vipNode.isNotEmpty() -> {
                    suitableNodeList.addAll(vipNode)
                }
                freeNode.isNotEmpty() -> {
                    suitableNodeList.addAll(freeNode)
                }
            }
        } else if (UserManager.instance.isVip()) {
            when {
                vipNode.isNotEmpty() -> {
                    suitableNodeList.addAll(vipNode)
                }
            }
        } else if (freeNode.isNotEmpty()) {
            suitableNodeList.addAll(freeNode)
        }
        if (suitableNodeList.isNotEmpty()) {
            // Nodes with a non-zero isChina are dropped, so the result can be empty even when a
            // tier had nodes.
            val toRemove =
                suitableNodeList.filter { it.isChina != 0 }
            suitableNodeList.removeAll(toRemove)
        }
        return suitableNodeList
    }
}

/*
 * Feeds NodeManager a list of lines parsed from JSON and checks how saveNodeList normalises it and
 * how selection is tracked. Levels 50, 100 and 200 become types 1, 2 and 3, while an unknown level
 * keeps the type from the JSON (9). Every node takes its country's vip_level. updateSelectedNode
 * followed by refreshSelectedStatus marks only the country that holds the node. findPosition gives
 * the index of the line holding the selection, and 0 for the auto node or for no selection.
 */
package io.melvaro.support.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.melvaro.bochaoyue.AppTest
import io.melvaro.support.network.model.LineAreaModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NodeManagerTest : AppTest() {

    /**
     * Builds the JSON for one line. The title is "L" plus the level, the level is a string and the
     * type is 9. Each country has an iso_code, a numeric vip_level equal to the line's level, and
     * nodes that carry only an id.
     */
    private fun line(level: String, vararg countries: Pair<String, List<Int>>) = """{"title":"L$level","level":"$level","type":9,
        "countries":[${countries.joinToString { (iso, ids) -> """{"iso_code":"$iso","vip_level":$level,"nodes":[${ids.joinToString { """{"id":$it}""" }}]}""" }}]}"""

    @Test
    fun levelsMapToTypesAndTheSelectionMarksItsCountryAndLine() {
        // Four lines: 50 (HK, nodes 1 and 2), 100 (US 3, JP 4), 200 (DE 5) and the unknown level 7
        // (XX 6).
        val json = "[" + listOf(line("50", "HK" to listOf(1, 2)), line("100", "US" to listOf(3), "JP" to listOf(4)),
            line("200", "DE" to listOf(5)), line("7", "XX" to listOf(6))).joinToString() + "]"
        val nodes = NodeManager.instance
        nodes.saveNodeList(Gson().fromJson(json, object : TypeToken<List<LineAreaModel>>() {}.type))
        // Unknown levels keep the type they came with; every node takes its country's level.
        assertEquals(listOf(1, 2, 3, 9), nodes.nodeList().map { it.type })
        // Node levels read as Long, copied from the country: both HK nodes give 50, and XX's node
        // gives 7.
        assertEquals(listOf(50L, 50L, 100L, 100L, 200L, 7L), nodes.nodeList().flatMap { it.countries }.flatMap { it.nodes }.map { it.vipLevel })
        fun selected() = nodes.nodeList().flatMap { it.countries }.filter { it.isSelected }.map { it.isoCode }

        // Node 4 is the first node of the second country (JP) in the second line. Only JP is
        // marked, and the line index is 1.
        nodes.updateSelectedNode(nodes.nodeList()[1].countries[1].nodes[0])
        nodes.refreshSelectedStatus()
        assertEquals(listOf("JP"), selected())
        assertEquals(1, nodes.findPosition())
        assertFalse(nodes.isAutoNode())

        // The auto node marks no country and stands at position 0.
        nodes.updateSelectedNode(nodes.createAutoNode())
        nodes.refreshSelectedStatus()
        assertTrue(nodes.isAutoNode())
        assertEquals(emptyList<String>(), selected())
        assertEquals(0, nodes.findPosition())

        nodes.updateSelectedNode(nodes.nodeList()[2].countries[0].nodes[0])
        assertEquals(2, nodes.findPosition())
        // A null selection is not the auto node, yet findPosition still gives 0.
        nodes.updateSelectedNode(null)
        assertFalse(nodes.isAutoNode())
        assertEquals(0, nodes.findPosition())
    }
}

/*
 * Set of layout nodes backed by an insertion-ordered set; adding a node already present changes
 * nothing, and contains answers membership.
 */
package nodeset

import androidx.compose.ui.node.LayoutNode
import layoutnodes.OrderedNodeSet

class NodeSet(initialCapacity: Int) {
    val entries = OrderedNodeSet(initialCapacity)

    fun add(node: LayoutNode) {
        entries.add(node)
    }

    fun contains(node: LayoutNode): Boolean = entries.contains(node)
}

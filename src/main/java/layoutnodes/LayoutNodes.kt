package layoutnodes

import androidx.compose.ui.node.LayoutNode
import coordinates.NodeCoordinator

class NodeLayoutDelegate(private val coordinator: NodeCoordinator) {
    fun coordinator(): NodeCoordinator = coordinator
}

/** The nodes of a NodeSet, in the order they were added. */
class OrderedNodeSet(initialCapacity: Int) : LinkedHashSet<LayoutNode>(initialCapacity)

package coordinates

import bounds.NodeBounds

/** A node's place: its offset within its parent coordinator, and its size. */
class NodeCoordinator(val parent: NodeCoordinator?, val x: Float, val y: Float, val width: Float, val height: Float)

object CoordinateUtils {
    /** The coordinator's bounds in the window: its offset added to its parents'. */
    fun windowBounds(coordinator: NodeCoordinator): NodeBounds {
        var left = 0f
        var top = 0f
        var current: NodeCoordinator? = coordinator
        // The root's own offset is added too, not taken as zero.
        while (current != null) {
            left += current.x
            top += current.y
            current = current.parent
        }
        // Size comes from the node alone: offsets (10,20)+(1,2) and size 30x40 give (11,22,41,62).
        return NodeBounds(left, top, left + coordinator.width, top + coordinator.height)
    }
}

// Stand-in for the UI toolkit's layout node: only the field that c_2 reads by reflection.
package androidx.compose.ui.node

import layoutnodes.NodeLayoutDelegate

class LayoutNode(@JvmField val layoutDelegate: NodeLayoutDelegate)

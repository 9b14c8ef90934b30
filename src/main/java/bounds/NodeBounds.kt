/*
 * Holds a rectangle's four float edges; data class equality lets bounds compare by value.
 */
package bounds

data class NodeBounds(val left: Float, val top: Float, val right: Float, val bottom: Float)

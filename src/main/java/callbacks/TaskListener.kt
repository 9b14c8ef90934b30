/*
 * Declares a single callback method that receives a Throwable.
 */
package callbacks

interface TaskListener {
    fun x(error: Throwable)
}

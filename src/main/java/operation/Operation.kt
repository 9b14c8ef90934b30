/*
 * Work operation states: a shared initial state, a succeeded state and a failed state carrying its
 * cause, plus a helper where append(3, "n") gives "n3".
 */
package operation

import state.OperationState

interface WorkOperation {
    companion object {
        @JvmField
        val INITIAL_STATE = OperationState()
    }
}

class SucceededState : OperationState()

class FailedState(val cause: Throwable) : OperationState()

object Texts {
    fun append(n: Int, prefix: String): String = prefix + n
}

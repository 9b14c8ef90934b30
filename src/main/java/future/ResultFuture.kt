/*
 * A CompletableFuture of OperationState with no added behavior, read through get().
 */
package future

import java.util.concurrent.CompletableFuture
import state.OperationState

class ResultFuture : CompletableFuture<OperationState>()

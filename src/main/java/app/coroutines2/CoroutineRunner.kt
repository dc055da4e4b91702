/*
 * Runs suspend blocks on a one-at-a-time view of the async dispatcher and plain actions on a
 * one-at-a-time view of the main dispatcher. launchAsync returns a ResultHolder at once;
 * executeSafely later stores the Result there and fires the holder's onFailure or onSuccess
 * callback, each at most once.
 */
package app.coroutines2

import app.result.ResultHolder
import app.station.createScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class CoroutineRunner(
    mainDispatcher: CoroutineDispatcher,
    asyncDispatcher: CoroutineDispatcher
) {

    /**
     * limitedParallelism(1) lets at most one task from these views run at a time, so launched
     * blocks never overlap each other.
     */
    private val mainDispatcher: CoroutineDispatcher = mainDispatcher.limitedParallelism(1)
    private val asyncDispatcher: CoroutineDispatcher = asyncDispatcher.limitedParallelism(1)

    fun launchAsync(block: suspend ExecutionScope.() -> Any?): ResultHolder {
        val holder = ResultHolder()
        asyncDispatcher.createScope().launch {
            executeSafely(block, holder)
        }
        return holder
    }

    fun launchOnMain(action: () -> Unit) {
        mainDispatcher.createScope().launch {
            action()
        }
    }

    /**
     * Runs the block, stores its result in the holder and hands it to the
     * holder's pending callbacks. Assertion errors are rethrown.
     */
    suspend fun executeSafely(
        block: suspend ExecutionScope.() -> Any?,
        holder: ResultHolder,
    ) {
        val scope = ExecutionScope(asyncDispatcher)
        var result = runCatching {
            block(scope)
        }

        val e = result.exceptionOrNull()
        // An AssertionError escapes before the holder is touched, so the holder keeps no result
        // and no callback fires.
        if (e is AssertionError) {
            throw e
        }

        holder.result = result

        // Each callback is cleared before it is checked, so a failure also drops onSuccess unused.
        holder.onFailure?.let { callback ->
            holder.onFailure = null

            e?.let { callback(it) }
        }

        holder.onSuccess?.let { callback ->
            holder.onSuccess = null
            if (result.isSuccess) {
                callback.invoke(result.getOrNull())
            }
        }
    }
}

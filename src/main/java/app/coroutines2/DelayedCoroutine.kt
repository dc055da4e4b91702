package app.coroutines2

import Lf.F
import app.result.ResultHolder
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs a service call through the runner, bounded by the given timeout.
 * The continuation is never resumed, so the call runs until the timeout
 * or a cancellation ends it.
 */
suspend fun delayedCoroutine(
    timeoutDuration: Long,
    coroutineRunner: CoroutineRunner,
    service: suspend ExecutionScope.() -> Any?,
    resultHolder: ResultHolder,
) {
    F(timeoutDuration) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val job = launch {
                coroutineRunner.executeSafely(
                    block = service,
                    holder = resultHolder,
                )
            }
            // Cancelling the wait also cancels the launched job, so the service call does not
            // outlive it.
            continuation.invokeOnCancellation { job.cancel() }
        }
    }
}

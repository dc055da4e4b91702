package app.media.browse

import android.os.ConditionVariable
import java.util.concurrent.Callable

/**
 * Runs [block] on the executor once the library is ready: waits until [ready] is opened (by the
 * ReadyListener registered with the DataLoader), then returns the block's result. Kind 0 is the
 * only kind.
 */
internal class ReadyCallable<T>(
    private val kind: Int,
    private val ready: ConditionVariable,
    private val block: () -> T,
) : Callable<T> {
    override fun call(): T {
        ready.block()
        return block()
    }
}

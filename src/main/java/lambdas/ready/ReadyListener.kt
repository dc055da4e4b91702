package lambdas.ready

import android.os.ConditionVariable

/**
 * The DataLoader listener of LibraryCallback.runWhenReady: any terminal state (loaded or failed)
 * opens [ready], so the waiting block runs either way. Kind 3 is the only kind.
 */
class ReadyListener(
    private val ready: ConditionVariable,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        ready.open()
    }
}

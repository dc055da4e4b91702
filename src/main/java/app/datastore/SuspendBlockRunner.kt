package app.datastore

import P1.F_2

/**
 * Runs [block] when invoked and returns the output of the block.
 */
internal class SuspendBlockRunner(
    private val block: F_2
) : suspend () -> Any? {

    /**
     * Returns exactly what the block returns, null included, with nothing added or caught.
     */
    override suspend fun invoke(): Any? {
        return block.invoke()
    }
}

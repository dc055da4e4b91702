package lambdas.factory

import com.google.common.util.concurrent.ListeningExecutorService
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executors

/**
 * Builds LibraryCallback's executor (kind 5): the blocks that wait for the library data run on
 * it, off the session's thread, one at a time in the order they were handed in, so the tree that
 * LibraryCallback hands in first (at construction) is built before any lookup that waited reads it.
 */
class FactoryLambda(private val kind: Int) : () -> ListeningExecutorService {
    override fun invoke(): ListeningExecutorService =
        MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor())
}

package lambdas.factory

import com.google.common.util.concurrent.ListeningExecutorService
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executors

/**
 * Builds LibraryCallback's executor (kind 5): the blocks that wait for the library data run on
 * it, off the session's thread.
 */
class FactoryLambda(private val kind: Int) : () -> ListeningExecutorService {
    override fun invoke(): ListeningExecutorService =
        MoreExecutors.listeningDecorator(Executors.newCachedThreadPool())
}

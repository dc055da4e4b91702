package app.datastore

import P1.N_2
import kotlin.coroutines.CoroutineContext

internal class DataStoreContextElement(
    private val parent: DataStoreContextElement?,
    private val instance: N_2<*>
) : CoroutineContext.Element {

    override val key: CoroutineContext.Key<*> = FileLocker

    /**
     * Check that we're not nesting updateData calls on the same DataStore. Note that it's ok to
     * nest updateData calls on *different* stores. Child elements should call
     * parentContext?.checkNestedUpdate() to walk the tree up.
     *
     * @param childInstance DataStore instance on which we are calling updateData
     * @throws IllegalStateException if we have nested updateData calls on the same DataStore.
     */
    fun checkNestedUpdate(childInstance: N_2<*>) {
        // This compares references, so distinct DataStore instances may nest even if they are
        // equal.
        if (instance === childInstance) {
            throw IllegalStateException(
                "Calling updateData inside updateData on the same DataStore instance is not supported" +
                    "\n" +
                    "since updates made in the parent updateData call will not be visible to the " +
                    "nested" +
                    "\n" +
                    "updateData call. See https://issuetracker.google.com/issues/241760537 for " +
                    "details."
            )
        }
        // The check walks up the parent chain; a null parent at the root ends it.
        parent?.checkNestedUpdate(childInstance)
    }
}

/*
 * Creates a SemaphoreSegment after previous for the given id; never returns null despite the
 * nullable signature.
 */
package sync.semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

object SemaphoreSegmentCreator : (Long, SemaphoreSegment?) -> SemaphoreSegment? {
    override fun invoke(id: Long, previous: SemaphoreSegment?): SemaphoreSegment =
        SemaphoreSegment(id, previous, 0)
}

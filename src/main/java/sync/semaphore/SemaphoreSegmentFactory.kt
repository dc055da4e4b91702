/*
 * Same construction as SemaphoreSegmentCreator: a new SemaphoreSegment for id following previous,
 * and never null.
 */
package sync.semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

object SemaphoreSegmentFactory : (Long, SemaphoreSegment?) -> SemaphoreSegment? {
    override fun invoke(id: Long, previous: SemaphoreSegment?): SemaphoreSegment =
        SemaphoreSegment(id, previous, 0)
}

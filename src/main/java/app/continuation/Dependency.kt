/*
 * Pairs a Mutex with an optional Subscriber that can be swapped later.
 */
package app.continuation

import subscriber.Subscriber
import sync.semaphore.Mutex

data class Dependency(
    val mutex: Mutex,
    var subscriber: Subscriber? = null
)

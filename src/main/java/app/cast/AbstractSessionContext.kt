/*
 * Abstract coroutine scope around a context object, with close plus suspending or immediate send
 * and receive of values.
 */
package app.cast

import kotlinx.coroutines.CoroutineScope

abstract class AbstractSessionContext(
    val context: Any
) : CoroutineScope {

    abstract fun close()

    abstract suspend fun send(value: Any?)

    abstract suspend fun sendSuspend(value: Any?)

    abstract fun tryReceive(): Any?

    abstract suspend fun receive(): Any?
}

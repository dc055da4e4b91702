package app.datastore

import kotlinx.coroutines.delay
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import kotlin.coroutines.CoroutineContext

/**
 * This is the key of DataStoreContextElement, so a coroutine context holds at most one such
 * element, and adding a child replaces its parent.
 */
internal object FileLocker : CoroutineContext.Key<DataStoreContextElement>

/**
 * Takes an exclusive lock over the whole file, from position 0 to Long.MAX_VALUE.
 */
suspend fun lockFile(stream: FileOutputStream): FileLock {
    var waitMillis = 10L
    /**
     * The delays are 10, 20, 40 … 40960 ms, which is 13 waits and about 82 s in all. 81920 exceeds
     * the limit and ends the loop.
     */
    while (waitMillis <= 60_000) {
        try {
            return stream.channel.lock(0, Long.MAX_VALUE, false)
        } catch (e: IOException) {
            // While the lock reports "Resource deadlock would occur", wait with a doubling delay
            // and try again; any other failure is rethrown.
            if (e.message?.contains("Resource deadlock would occur") == true) {
                delay(waitMillis)
                waitMillis *= 2
            } else throw e
        }
    }
    /**
     * This is the last attempt, outside the retry loop, so any failure here propagates to the
     * caller.
     */
    return stream.channel.lock(0, Long.MAX_VALUE, false)
}

/*
 * Filters log calls against the configured LogLevel and prints the calls that pass to standard
 * output. Each public method checks its own threshold first. It then hands off to write, which
 * adds a fixed USERCENTRICS prefix, the level name and, when a cause is given, its description.
 */
package logging

import app.support.DefaultCallbacks
import app.tasks.ConstraintHelpers
import options.LogLevel
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.errors.UsercentricsException

class ConsoleLogger(private val level: LogLevel, callbacks: DefaultCallbacks) : Logger {

    override fun debug(message: String, cause: Exception?) {
        if (level == LogLevel.DEBUG) {
            write(LogLevel.DEBUG, message, cause)
        }
    }

    override fun error(message: String, cause: Throwable?) {
        // Thresholds compare enum declaration positions, so reordering LogLevel changes which
        // calls print.
        if (level.ordinal >= 1) {
            write(LogLevel.ERROR, message, cause)
        }
    }

    override fun warn(message: String, cause: UsercentricsException?) {
        if (level.ordinal >= 2) {
            write(LogLevel.WARNING, message, cause)
        }
    }

    override fun logError(error: UsercentricsError) {
        // This goes through error(), so it keeps the same threshold as direct error calls.
        val exception = error.d
        this.error(exception.d, exception)
    }

    private fun write(logLevel: LogLevel, message: String, cause: Throwable?) {
        val fullMessage = "[USERCENTRICS][${logLevel.name}] $message" +
            (if (cause != null) " | cause: ${ConstraintHelpers.describe(cause)}" else "")
        println(fullMessage)
    }

    companion object
}

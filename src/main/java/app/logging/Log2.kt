package app.logging

import app.reporting.Logger
import timber.log.Timber

/** Logging shorthands over Timber; [logger] and [tree] give the fuller interfaces. */
object Log2 {
    val logger: Logger = Logger

    val tree: Timber.Forest = Timber

    fun d(message: String) = Timber.d(message)

    fun e(message: String) = Timber.e(message)

    fun error(t: Throwable) = Timber.e(t)

    fun logError(t: Throwable) = Timber.e(t)

    fun log(t: Throwable) = Timber.e(t)
}

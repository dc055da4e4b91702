package app.reporting

import timber.log.Timber

/** The app's logger; messages and errors go to the planted Timber trees. */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun log(message: String) = Timber.i(message)

    fun error(t: Throwable) = Timber.e(t)
}

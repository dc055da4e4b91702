package app.log

import timber.log.Timber

/** Writes the app's warnings to the log (Timber) under [tag]. */
class AppLogger(private val tag: String) {
    fun log(message: String) {
        Timber.tag(tag).w(message)
    }

    companion object {
        /** The logger of code that has no tag of its own. */
        @JvmField
        val default = AppLogger("BellaRex")
    }
}

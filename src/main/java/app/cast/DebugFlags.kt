/*
 * Holds one flag, read once from a system property; only the exact string "true" sets it.
 */
package app.cast

object DebugFlags {

    val sfgDisabled: Boolean = System.getProperty("io.ktor.internal.disable.sfg") == "true"
}

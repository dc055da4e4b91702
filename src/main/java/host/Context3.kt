package host

/**
 * What the host tells about its build.
 */
interface Context3 {
    fun isDebugMode(): Boolean
}

package loader

/**
 * The configuration a loader is made with; [DEFAULT] when the caller has none.
 */
class LoadConfig {
    companion object {
        @JvmField
        val DEFAULT = LoadConfig()
    }
}

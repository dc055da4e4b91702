package analytics

/**
 * Skips within a stream, tracked as button clicks.
 */
enum class StreamAction(val button: String) {
    SKIP_BACK("skip_back"),
    SKIP_FWD("skip_fwd"),
}

package cast

/**
 * How bad a playback error is: CRITICAL (the stream itself failed) or a lost network connection.
 */
enum class ErrorPriority {
    CRITICAL,
    NETWORK_CONNECTION,
}

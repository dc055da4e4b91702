package app.cast2

/**
 * Whether the player is connected to a Cast device.
 */
enum class ConnectionState {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
}

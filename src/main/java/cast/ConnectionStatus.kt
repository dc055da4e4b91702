package cast

/**
 * The player's state as the mini player shows it. The order counts: the title and icon lookups
 * (app/motion/PlayerControls) go by ordinal, IDLE and ENDED sharing a title and CONNECTED (ready)
 * showing play/pause.
 */
enum class ConnectionStatus {
    IDLE,
    BUFFERING,
    ENDED,
    CONNECTED,
}

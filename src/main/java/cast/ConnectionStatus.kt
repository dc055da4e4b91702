package cast

/**
 * The player's state as the mini player shows it. The order counts: the title and icon lookups
 * (app/motion/PlayerStateResources) and the mini player's play/pause tap (app/main/PlayerButtonClickListener)
 * go by ordinal: ENDED and IDLE share a title, CONNECTED (playing) shows pause or stop, and a tap
 * stops an ended player, waits while buffering, plays an idle (paused) one and pauses a playing one.
 */
enum class ConnectionStatus {
    ENDED,
    BUFFERING,
    IDLE,
    CONNECTED,
}

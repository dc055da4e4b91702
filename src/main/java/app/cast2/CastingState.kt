package app.cast2

/**
 * The Cast session state as the player UI shows it, in the order of the Cast framework's CastState
 * (1 no devices, 2 not connected, 3 connecting, 4 connected).
 */
enum class CastingState {
    NO_DEVICES_AVAILABLE,
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
    ;

    companion object {
        /** Maps a com.google.android.gms.cast.framework.CastState value. */
        fun fromCastState(state: Int): CastingState = entries.getOrElse(state - 1) { NO_DEVICES_AVAILABLE }
    }
}

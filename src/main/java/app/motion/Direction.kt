package app.motion

/** The direction of a skip button of the maxi player: back (rewind) or forward. */
enum class Direction {
    BACK,
    FWD,
}

package controls

/**
 * The maxi player's transport commands as its screen calls them: [M] plays (true) or pauses
 * (false), [k] sets the playback speed, the pitch following it when playbackPitch is true.
 */
interface PlayerControls {
    fun M(playWhenReady: Boolean)

    fun k(playbackSpeed: Float, playbackPitch: Boolean)
}

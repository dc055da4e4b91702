package app.billing.mapping

import app.detail.DetailState
import app.motion.Direction
import app.motion.SkipButtonState
import media.MediaItemFactory
import playback.PlaybackState

/**
 * The skip button of [direction] for the maxi player's [state]: it can act once an item is loaded
 * (the player is not idle) and the player is not connecting; both directions follow the same rule.
 */
fun MediaItemFactory.canSeek(state: DetailState, direction: Direction): SkipButtonState =
    SkipButtonState(state.playbackState != PlaybackState.IDLE && !state.isConnecting)

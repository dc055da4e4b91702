package de.bellarex.app

import player.PlayerViewModel

/**
 * The mini player's play/pause button (MainFragment): pauses the attached player while it plays,
 * otherwise starts it; without an attached player nothing happens.
 */
fun PlayerViewModel.playPause() {
    val controller = player?.controller ?: return
    if (controller.isPlaying) controller.pause() else controller.play()
}

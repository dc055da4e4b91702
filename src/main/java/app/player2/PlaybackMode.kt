package app.player2

/** Which of the maxi player's dialog queues applyPlaybackMode shows: its main or its secondary one. */
enum class PlaybackMode { MAIN, SECONDARY }

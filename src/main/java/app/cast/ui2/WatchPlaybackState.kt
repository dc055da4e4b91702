/*
 * Collects streamSource observations into a StateEventHandler until collection ends.
 */
package app.cast.ui2

suspend fun watchPlaybackState(player: MaxiPlayerViewModel) {
    player.streamSource.observe().collect(StateEventHandler(player, 4))
}

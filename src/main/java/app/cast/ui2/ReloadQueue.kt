/*
 * Delegates to refresh on the player's preferences.
 */
package app.cast.ui2

suspend fun reloadQueue(player: MaxiPlayerViewModel) {
    player.preferences.refresh()
}

/*
 * Tracks the current player for a view model and detaches from it when the view model is cleared.
 */
package app.equalizer.viewmodel

import androidx.media3.common.Player
import app.base.BaseViewModel
import app.listener.Callback2
import app.listener.MediaSessionController
import app.player3.MediaPlaylistController

abstract class PlayerAwareViewModel : BaseViewModel(), Callback2, Player.Listener {
    var player: MediaPlaylistController? = null

    override fun onCleared() {
        playerManager.pendingActions.remove(this)
        // The onEvent(null) call below also drops the reference, and onPlayerAttached is not
        // called for null.
        player?.controller?.removeListener(this)
        onEvent(null)
        super.onCleared()
    }

    fun registerSelf() {
        playerManager.whenConnected(this)
    }

    // Called whenever a non-null player is set
    open fun onPlayerAttached(player: MediaPlaylistController) {}

    final override fun onEvent(player: MediaPlaylistController?) {
        // The old player's listener is removed before the player is replaced; this method does not
        // add a listener to the new one.
        this.player?.controller?.removeListener(this)
        this.player = player
        player?.let { onPlayerAttached(it) }
    }

    abstract val playerManager: MediaSessionController
}

package app.equalizer.viewmodel

import app.base.BaseViewModel
import app.listener.Callback2
import app.listener.MediaSessionController
import app.player3.MediaPlaylistController
import p2.U_2

/**
 * Tracks the current player for a view model. It unhooks from the old player before switching to a
 * new one.
 */
abstract class PlayerAwareViewModel : BaseViewModel(), Callback2, U_2 {
    var player: MediaPlaylistController? = null

    override fun onCleared() {
        // Cleanup takes this instance out of pending actions and detaches it from the player
        // before the base class clears.
        getPlayerManager().pendingActions.remove(this)
        player?.controller?.O(this)
        onEvent(null)
        super.onCleared()
    }

    fun attach() {
        getPlayerManager().register(this)
    }

    // Called whenever a non-null player is set
    open fun onPlayerAttached(player: MediaPlaylistController) {}

    /**
     * Detaches from the old controller first. onPlayerAttached runs only for a non-null player.
     */
    final override fun onEvent(player: MediaPlaylistController?) {
        this.player?.controller?.O(this)
        this.player = player
        player?.let { onPlayerAttached(it) }
    }

    abstract fun getPlayerManager(): MediaSessionController
}

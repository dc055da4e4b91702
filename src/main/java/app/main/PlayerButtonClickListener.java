/*
 * Click handler for MainFragment's player controls. Action 0 launches a coroutine on the main view
 * model, and any other action drives playback through the player view model. For playback, a
 * pending error comes first and triggers a retry. Otherwise the ordinal of the current player
 * state picks stop, nothing, play or pause, and play and pause first report the current song to
 * analytics with the MINI source.
 */
package app.main;

import android.view.View;

import app.player2.MiniPlayerState;
import player.PlayerViewModel;
import app.player3.MediaPlaylistController;
import ui.MetadataUiState;
import analytics.AnalyticsTracker;
import playback.MediaSessionController;
import tracking.PlaySource;
import tracking.PlaybackAction;

import de.bellarex.app.MainFragment;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlow;

public final class PlayerButtonClickListener implements View.OnClickListener
{
    public final int action;

    public final MainFragment fragment;

    public PlayerButtonClickListener(MainFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (action) {
            case 0: {
                MainViewModel vm = fragment.getMainViewModel();
                // The coroutine starts on the view model's scope, and onClick returns at once
                // without waiting for it.
                BuildersKt.launch(vm.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> SelectOpenMaxiCoroutineKt.selectOpenMaxiCoroutine(vm, continuation));
                return;
            }
            default:
        }
        final PlayerViewModel vm = fragment.getPlayerViewModel();
        MediaSessionController errorHandler = vm.getErrorHandler();
        // Any non-null error value means retry and skip the state switch, so a click during an
        // error never plays, pauses or stops.
        if (errorHandler.getErrorFlow().getValue() != null) {
            errorHandler.retryPlayback();
            return;
        }
        // Ordinals are matched as plain ints, so reordering the player state constants changes
        // which action each state triggers.
        int state = ((MiniPlayerState) vm.getPlaybackState().getValue()).getPlayerState().ordinal();
        switch (state) {
            case 0: {
                MediaPlaylistController playlistController = vm.getPlayer();
                // When getPlayer returns null, the stop case does nothing.
                if (playlistController != null) {
                    playlistController.controller.stop();
                }
                break;
            }
            case 1:
                break;
            case 2: {
                AnalyticsTracker tracking = vm.getTracking();
                MetadataUiState song = (MetadataUiState) ((StateFlow) vm.getStateOutput()).getValue();
                // Example: with ordinal 2, a PLAY event with the current title and artist is
                // recorded, and only then is play called. The tracking runs even if getPlayer
                // returns null.
                tracking.trackSongPlay(PlaybackAction.PLAY, song.getTitle(), song.getArtist(), PlaySource.MINI);
                MediaPlaylistController playlistController = vm.getPlayer();
                if (playlistController != null) {
                    playlistController.controller.play();
                }
                break;
            }
            case 3: {
                AnalyticsTracker tracking = vm.getTracking();
                MetadataUiState song = (MetadataUiState) ((StateFlow) vm.getStateOutput()).getValue();
                tracking.trackSongPlay(PlaybackAction.PAUSE, song.getTitle(), song.getArtist(), PlaySource.MINI);
                MediaPlaylistController playlistController = vm.getPlayer();
                if (playlistController != null) {
                    playlistController.controller.pause();
                }
                break;
            }
            default:
                // Any ordinal above 3 throws, so a new player state constant needs its own case
                // here.
                throw new NoWhenBranchMatchedException();
        }
    }
}

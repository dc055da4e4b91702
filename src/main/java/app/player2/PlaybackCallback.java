/*
 * Flow collector serving two streams of a PlayerViewModel, chosen by mode. Mode 0 takes playback
 * errors and copies the error handler's metadata into the metadata state. Any other mode, such as
 * 1 or 7, forwards action events into the cue state. emit never suspends and always returns Unit.
 */
package app.player2;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.media3.common.PlaybackException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import androidx.media3.common.MediaMetadata;

import player.PlayerViewModel;

public final class PlaybackCallback implements FlowCollector {
    public final int mode;
    public final PlayerViewModel owner;

    public PlaybackCallback(PlayerViewModel playerViewModel, int mode) {
        this.mode = mode;
        this.owner = playerViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        MediaMetadata mediaMetadata;
        switch (this.mode) {
            case 0:
                PlaybackException playbackException = (PlaybackException) value;
                // A null error or missing metadata leaves the state unchanged, so clearing an
                // error does not reset the metadata.
                if (playbackException != null && (mediaMetadata = this.owner.getErrorHandler().getMetadata()) != null) {
                    MutableStateFlow metadataState = this.owner.getMediaMetadataState();
                    metadataState.setValue(mediaMetadata);
                }
                return Unit.INSTANCE;
            default:
                ActionEvent actionEvent = (ActionEvent) value;
                this.owner.getCueState().setValue(actionEvent);
                return Unit.INSTANCE;
        }
    }
}

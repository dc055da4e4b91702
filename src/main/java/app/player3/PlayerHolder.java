/*
 * Builds and owns one ExoPlayer set up for music and hands it out through PlayerProvider. The
 * constructor prepares audio attributes, an adaptive track selector and a media source factory
 * whose data sources come from a PlayerCallback. It then builds the player once.
 */
package app.player3;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import app.callbacks.PlayerCallback;

public final class PlayerHolder implements PlayerProvider {
    public final DefaultTrackSelector trackSelector;
    public final ExoPlayer player;
    public final ExoPlayer playerRef;

    public PlayerHolder(final Context context) {
        // The music content type and media usage are the attributes the player applies when it
        // takes audio focus.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();
        // Adaptive selection lets the selector switch between track variants during playback; the
        // selector stays reachable through a public field.
        this.trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        // The player handles audio focus, pauses when the output becomes noisy and keeps the
        // network awake while it plays.
        builder.setAudioAttributes(attributes, true);
        builder.setHandleAudioBecomingNoisy(true);
        builder.setWakeMode(C.WAKE_MODE_NETWORK);
        builder.setTrackSelector(this.trackSelector);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(context);

        // The callback receives this holder while player is still unassigned.
        PlayerCallback playerCallback = new PlayerCallback(this, 5);
        mediaSourceFactory.setDataSourceFactory(playerCallback);
        builder.setMediaSourceFactory(mediaSourceFactory);

        // player and playerRef hold the same instance, and getPlayer returns playerRef.
        ExoPlayer build = builder.build();
        this.player = build;
        this.playerRef = build;
    }

    @Override
    public final Player getPlayer() {
        return this.playerRef;
    }
}

package app.sleeptimer;

import android.media.MediaPlayer;

/**
 * The sound that the sleep timer plays through its own MediaPlayer; the service releases
 * mediaPlayer when it is destroyed.
 */
public final class AlarmSound {
    public final MediaPlayer mediaPlayer;

    public AlarmSound(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}

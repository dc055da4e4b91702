package de.bellarex.player.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bellarex.ffm.de.R;

/**
 * View binding of the mini player's merge layout (layout 2131624175), written by hand where the
 * Android build would generate it; MiniPlayerView looks the views up and builds it. The player*
 * fields are the same views under the names that app/main/MiniPlayerBinder reads, with the live
 * indicator and the detail group that only it shows or hides.
 */
public final class MiniPlayerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CardView card;
    public final TextView artistText;
    public final FrameLayout frame;
    public final FrameLayout contentFrame;
    public final ImageView image;
    public final LinearLayout textContainer;
    public final ImageView playPauseButton;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final ImageView playerArtwork;
    public final LinearLayout playerTextGroup;
    public final ImageView playerPlayButton;
    public final ProgressBar playerProgress;
    public final View playerLiveIndicator;
    public final View playerDetailGroup;

    public MiniPlayerBinding(FrameLayout rootView, CardView card, TextView artistText, FrameLayout frame,
            FrameLayout contentFrame, ImageView image, LinearLayout textContainer, ImageView playPauseButton,
            ProgressBar progressBar, TextView titleText) {
        this.rootView = rootView;
        this.card = card;
        this.artistText = artistText;
        this.frame = frame;
        this.contentFrame = contentFrame;
        this.image = image;
        this.textContainer = textContainer;
        this.playPauseButton = playPauseButton;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.playerArtwork = image;
        this.playerTextGroup = textContainer;
        this.playerPlayButton = playPauseButton;
        this.playerProgress = progressBar;
        this.playerLiveIndicator = rootView.findViewById(R.id.mini_player_live_indicator);
        this.playerDetailGroup = rootView.findViewById(R.id.mini_player_detail_group);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

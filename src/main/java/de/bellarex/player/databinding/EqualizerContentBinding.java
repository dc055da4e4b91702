package de.bellarex.player.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.bellarex.player.view.equalizer.BandGainLayout;
import de.bellarex.player.view.equalizer.BandNameLayout;
import de.bellarex.player.view.equalizer.EqualizerView;

/**
 * View binding of equalizer_content, written by hand where the Android build would generate it;
 * EqualizerContentView looks the views up and builds it.
 */
public final class EqualizerContentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ConstraintLayout contentLayout;
    public final TextView equalizerTitle;
    public final BandNameLayout bandNames;
    public final BandGainLayout bandGains;
    public final RecyclerView presets;
    public final EqualizerView equalizer;
    /** The content as a whole (the same view as contentLayout), hidden while eqError shows. */
    public final ConstraintLayout eqContent;
    /** The text shown instead of the content when the equalizer is unavailable on the device. */
    public final TextView eqError;

    public EqualizerContentBinding(FrameLayout rootView, ConstraintLayout contentLayout, TextView equalizerTitle,
            BandNameLayout bandNames, BandGainLayout bandGains, RecyclerView presets, EqualizerView equalizer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.equalizerTitle = equalizerTitle;
        this.bandNames = bandNames;
        this.bandGains = bandGains;
        this.presets = presets;
        this.equalizer = equalizer;
        this.eqContent = contentLayout;
        this.eqError = null;
    }

    public EqualizerContentBinding(FrameLayout rootView, ConstraintLayout contentLayout, TextView equalizerTitle,
            BandNameLayout bandNames, BandGainLayout bandGains, RecyclerView presets, EqualizerView equalizer,
            TextView eqError) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.equalizerTitle = equalizerTitle;
        this.bandNames = bandNames;
        this.bandGains = bandGains;
        this.presets = presets;
        this.equalizer = equalizer;
        this.eqContent = contentLayout;
        this.eqError = eqError;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

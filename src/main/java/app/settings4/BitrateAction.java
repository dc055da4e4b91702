/*
 * Click callback bound to one fragment and a fixed option index; invoking it maps the index to an
 * AudioBitrate, passes that to the fragment's updateBitrate and returns Unit.
 */
package app.settings4;

import app.model2.AudioBitrate;

import de.bellarex.settings.ui.audio.AudioSettingsFragment;

import functions.ClickCallback;

import runtime.Unit;

public final class BitrateAction implements ClickCallback {
    public final AudioSettingsFragment fragment;

    public final int bitrateIndex;

    public BitrateAction(AudioSettingsFragment fragment, int bitrateIndex) {
        this.bitrateIndex = bitrateIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AudioSettingsFragment fragment = this.fragment;
        // Index 0 picks 128 and 1 picks 256; any other value, including 2 or a negative number,
        // falls through to 320.
        switch(this.bitrateIndex) {
            case 0: {
                fragment.updateBitrate(AudioBitrate.BITRATE_128);
                return unit;
            }
            case 1: {
                fragment.updateBitrate(AudioBitrate.BITRATE_256);
                return unit;
            }
            default: {
                fragment.updateBitrate(AudioBitrate.BITRATE_320);
                return unit;
            }
        }
    }
}

/*
 * Inert EqualizerControl shared through INSTANCE: it reports itself disabled, offers no bands, and
 * ignores every write and release.
 */
package app.equalizer2;

import kotlin.collections.EmptyList;

import java.util.LinkedHashMap;
import java.util.List;

public final class NoOpEqualizerControl implements EqualizerControl {

    public static final NoOpEqualizerControl INSTANCE = new NoOpEqualizerControl();

    @Override
    public final void applyBandLevels(LinkedHashMap bands, short channel, float value) {
    }

    /**
     * Fixed value; with min and max both 1.0f the reported range is a single point, so a caller
     * computing max minus min gets zero.
     */
    @Override
    public final short getBandLevel(short band) {
        return 1;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final List getBands() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final float getMaxLevel() {
        return 1.0f;
    }

    @Override
    public final float getMinLevel() {
        return 1.0f;
    }

    @Override
    public final void setLevel(short band, float level) {
    }

    @Override
    public final void setBandLevel(short band, short level) {
    }

    @Override
    public final void release() {
    }
}

/*
 * Drives two Android Equalizer effects as one: every level write goes to both, while reads of band
 * levels, the level range and the band list come from the primary only. The band list is built
 * once in the constructor from the primary's band count, center frequencies and level range.
 * release frees both effects.
 */
package app.equalizer2;

import android.media.audiofx.Equalizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.reporting.Logger;

public final class AndroidEqualizerControl implements EqualizerControl {

    public final Equalizer primary;

    public final Equalizer secondary;

    public final ArrayList bands;

    public AndroidEqualizerControl(Equalizer control1, Equalizer control2) {
        this.primary = control1;
        this.secondary = control2;
        ArrayList list = new ArrayList();
        // A failure while querying the primary is logged, not thrown; bands added before it stay
        // in the list, so a failure on the third band leaves two entries.
        try {
            short numberOfBands = control1.getNumberOfBands();
            for (short band = 0; band < numberOfBands; band = (short) (band + 1)) {
                short[] bandLevelRange = control1.getBandLevelRange();
                list.add(new EqualizerBand(band, control1.getCenterFreq(band), new BandLevelRange(bandLevelRange[0], bandLevelRange[1])));
            }
        } catch (Exception e) {
            Logger.INSTANCE.error(e);
        }
        this.bands = list;
    }

    @Override
    public final void applyBandLevels(LinkedHashMap bands, short channel, float value) {
        // The map is ignored; the channel argument is used as the band index and the float level
        // goes through setLevel.
        setLevel(channel, value);
    }

    @Override
    public final short getBandLevel(short band) {
        return this.primary.getBandLevel(band);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final List getBands() {
        return this.bands;
    }

    @Override
    public final float getMaxLevel() {
        return this.primary.getBandLevelRange()[1];
    }

    @Override
    public final float getMinLevel() {
        return this.primary.getBandLevelRange()[0];
    }

    @Override
    public final void setLevel(short band, float level) {
        // The cast truncates toward zero, so 150.9f becomes 150 and -150.9f becomes -150.
        short s10 = (short) level;
        this.primary.setBandLevel(band, s10);
        this.secondary.setBandLevel(band, s10);
    }

    @Override
    public final void setBandLevel(short band, short level) {
        // Both equalizers are kept at the same level.
        this.primary.setBandLevel(band, level);
        this.secondary.setBandLevel(band, level);
    }

    @Override
    public final void release() {
        this.primary.release();
        this.secondary.release();
    }
}

/*
 * Contract for reading and writing equalizer band levels; it also inherits applyBandLevels from
 * EqualizerListener.
 */
package app.equalizer2;

import java.util.List;

public interface EqualizerControl extends EqualizerListener {

    short getBandLevel(short band);

    boolean isEnabled();

    List getBands();

    float getMaxLevel();

    float getMinLevel();

    void setLevel(short band, float level);

    void setBandLevel(short band, short level);

    void release();
}

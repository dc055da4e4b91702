/*
 * Callback receiving a band-to-level map plus one band and its level.
 */
package app.equalizer2;

import java.util.LinkedHashMap;

public interface EqualizerListener {

    void applyBandLevels(LinkedHashMap<Short, Float> bandLevels, short band, float level);
}

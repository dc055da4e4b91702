package app.equalizer2;

/**
 * One band of the platform equalizer: its index (the id the band levels are keyed by), its centre
 * frequency in milliHertz and the level range it accepts.
 */
public final class EqualizerBand {

    public final short id;

    public final int centerFreq;

    public final BandLevelRange range;

    public EqualizerBand(short id, int centerFreq, BandLevelRange range) {
        this.id = id;
        this.centerFreq = centerFreq;
        this.range = range;
    }
}

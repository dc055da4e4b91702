package sink

import decoder.DecoderInput
import samples.SampleHolder

/**
 * A media stream that is read sample by sample, with its seek positions.
 */
interface MediaSink {
    fun readSampleData(input: DecoderInput, target: SampleHolder, flag: Int): Int

    fun isSeekable(): Boolean

    fun getDurationUs(): Long

    fun getSeekPosition(position: Long): Int

    fun getPosition(): Long

    /** Moves to the next chunk; false when there is none. */
    fun next(): Boolean
}

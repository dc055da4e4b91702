package connection

import android.media.audiofx.Equalizer
import app.equalizer2.AndroidEqualizerControl
import app.equalizer2.EqualizerBand
import app.equalizer2.EqualizerControl
import app.equalizer2.EqualizerListener
import app.equalizer2.NoOpEqualizerControl
import session.AudioIdContainer
import timber.log.Timber

/**
 * Holds the equalizer on the player's two audio sessions (see [AudioIdContainer]) while the media
 * controller is connected; a device without an equalizer gets the no-op control, which reports
 * itself unsupported. Band changes from the equalizer views are passed on to the control.
 */
class ConnectionWatcher(private val audioIds: AudioIdContainer) : EqualizerListener {

    private var control: EqualizerControl = NoOpEqualizerControl.INSTANCE

    /** Attaches an equalizer to both audio sessions, unless one is attached already. */
    fun start() {
        if (control.isEnabled) return
        control = try {
            val primary = Equalizer(0, audioIds.primaryAudioSessionId).apply { enabled = true }
            val secondary = try {
                Equalizer(0, audioIds.secondaryAudioSessionId).apply { enabled = true }
            } catch (e: Exception) {
                primary.release()
                throw e
            }
            AndroidEqualizerControl(primary, secondary)
        } catch (e: Exception) {
            // UnsupportedOperationException, IllegalArgumentException or RuntimeException from
            // the platform: the equalizer stays unavailable.
            Timber.e(e)
            NoOpEqualizerControl.INSTANCE
        }
    }

    /** Releases the equalizer; afterwards the control is the no-op one until [start]. */
    fun stop() {
        control.release()
        control = NoOpEqualizerControl.INSTANCE
    }

    /** Attaches the equalizer again, e.g. when the app returns to the foreground. */
    fun refresh() {
        stop()
        start()
    }

    fun isSupported(): Boolean = control.isEnabled

    @Suppress("UNCHECKED_CAST")
    fun bands(): List<EqualizerBand> = control.bands as List<EqualizerBand>

    fun maxGain(): Float = control.maxLevel

    fun minGain(): Float = control.minLevel

    fun gainOf(band: Short): Float = control.getBandLevel(band).toFloat()

    /** Sets [band] to [level] millibels on both audio sessions. */
    fun setLevel(band: Short, level: Float) {
        control.setLevel(band, level)
    }

    override fun applyBandLevels(bandLevels: LinkedHashMap<Short, Float>, band: Short, level: Float) {
        control.applyBandLevels(bandLevels, band, level)
    }
}

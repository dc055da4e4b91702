package app.model2

import androidx.annotation.StringRes

/**
 * An equalizer preset: its stored id, the string resource of its name, the gain of each band
 * (keyed by band index) and the key that analytics and the preferences use.
 */
abstract class AudioPreset(
    val id: Int,
    @StringRes val nameRes: Int,
    val bands: Map<Short, Float>,
    val key: String,
)

package app.equalizer3

import tracking.Identity

/** The user chose an equalizer preset: its key, or "custom" after a band was moved by hand. */
data class EqualizerPresetEvent(val preset: String) : Identity {

    override val name: String = "equalizer_preset"

    override val data: Map<String, Any> = mapOf("value" to preset)
}

package app.model2

/** The preset the equalizer shows before the stored one is read: the flat EmptyPreset. */
object PresetDefaults {
    val DEFAULT: AudioPreset = EmptyPreset.INSTANCE
}

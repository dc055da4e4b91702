package app.model2

/**
 * The stream quality the user picks in the audio settings. [value] is what the preference
 * "key:audio_quality" stores (the option's index), [bitrate] the kbps that the song-url request
 * asks for.
 */
enum class AudioBitrate(val value: Int, val bitrate: Int) {
    BITRATE_128(0, 128),
    BITRATE_256(1, 256),
    BITRATE_320(2, 320),
}

package media

/**
 * What an AudioItem plays: an album of tracks, or a stream (StreamInfo).
 */
sealed class AudioType {
    object ALBUM : AudioType() {
        override fun toString() = "ALBUM"
    }
}

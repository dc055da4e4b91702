package app.media.source

/**
 * What a media item plays, from its "key:type" extra (MediaUiUtils.parseAudioSourceType): a song of
 * a station's track list, a song of an album, a live stream, or a free (ad-supported) stream.
 * [key] is that "key:type" value. [isFree] tells whether its timeline may be sought freely (the
 * timeline banner's slider): only an album's songs; a station's songs are skipped through the skip
 * budget instead.
 */
enum class AudioSourceType(val key: String, val isFree: Boolean) {
    Track("type:track", false),
    Album("type:album", true),
    Live("type:live", false),
    Free("type:free", false),
}

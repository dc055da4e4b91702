package media

/**
 * A station's stream URL with the URL of its live metadata.
 */
data class StreamInfo(
    val url: String,
    val metaUrl: String,
    val live: Boolean,
) : AudioType()

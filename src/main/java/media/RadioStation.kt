package media

/**
 * Stations always pass premium false and wrap streamUrl and metaUrl in a StreamInfo.
 */
data class RadioStation(
    val id: Int,
    val title: String,
    val categoryId: Int,
    val image: String,
    val streamUrl: String,
    val metaUrl: String,
    val description: String,
    val shareLink: String
) : AudioItem(
    id,
    title,
    categoryId,
    image,
    description,
    false,
    StreamInfo(
        streamUrl,
        metaUrl,
        true
    ),
    shareLink
)

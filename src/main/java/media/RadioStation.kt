/*
 * Radio station as an AudioItem. It is never premium, and its stream and metadata URLs are wrapped
 * in a StreamInfo whose flag is true.
 */
package media

data class RadioStation(
    override val id: Int,
    override val title: String,
    override val categoryId: Int,
    val image: String,
    val streamUrl: String,
    val metaUrl: String,
    override val description: String,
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

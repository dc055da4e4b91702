/*
 * Holds one audio entry; the secondary constructor builds one with url and metaUrl left null.
 */
package app.media

data class AudioItem(
    val id: Int,
    val title: String,
    val categoryId: Int,
    val url: String?,
    val imageUrl: String?,
    val metaUrl: String?,
    val shareLink: String,
) {
    /**
     * Takes catId before trackName, unlike the primary constructor's order.
     */
    constructor(
        mediaId: Int,
        catId: Int,
        trackName: String,
        imgUrl: String?,
        shareLink: String,
    ) : this(
        id = mediaId,
        title = trackName,
        categoryId = catId,
        url = null,
        imageUrl = imgUrl,
        metaUrl = null,
        shareLink = shareLink
    )
}

/*
 * Models an album as an AudioItem with its audio type fixed to ALBUM, passing every other field
 * through.
 */
package media

data class Album(
    override val id: Int,
    override val title: String,
    override val categoryId: Int,
    val image: String,
    override val isPremium: Boolean,
    override val description: String,
    val shareLink: String
) : AudioItem(id, title, categoryId, image, description, isPremium, AudioType.ALBUM, shareLink)

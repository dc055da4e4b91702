package media

/**
 * Every Album is typed AudioType.ALBUM; AudioItem takes description before isPremium.
 */
data class Album(
    val id: Int,
    val title: String,
    val categoryId: Int,
    val image: String,
    val isPremium: Boolean,
    val description: String,
    val shareLink: String
) : AudioItem(id, title, categoryId, image, description, isPremium, AudioType.ALBUM, shareLink)

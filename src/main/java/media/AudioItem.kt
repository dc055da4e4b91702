package media

/**
 * A playable catalogue entry: an Album or a RadioStation.
 */
sealed class AudioItem(
    open val id: Int,
    open val title: String,
    open val categoryId: Int,
    val coverUrl: String,
    open val description: String,
    open val isPremium: Boolean,
    val type: AudioType,
    val shareUrl: String,
)

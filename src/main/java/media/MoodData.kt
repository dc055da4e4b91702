/*
 * Mood entry that takes SortableMediaItem defaults: SMALL cover, non-premium, category -1.
 */
package media

data class MoodData(
    override val id: Int,
    val slug: String,
    override val title: String,
    override val coverUrl: String
) : SortableMediaItem(id, title, coverUrl)

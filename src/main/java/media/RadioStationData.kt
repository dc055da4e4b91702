/*
 * Station list entry that overrides only the category, so it is SMALL and non-premium.
 */
package media

data class RadioStationData(
    override val id: Int,
    override val title: String,
    override val coverUrl: String,
    override val categoryId: Int
) : SortableMediaItem(id, title, coverUrl, categoryId = categoryId)

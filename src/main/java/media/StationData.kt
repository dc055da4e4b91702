/*
 * Station entry that, unlike RadioStationData, sets cover size, premium flag and category
 * explicitly.
 */
package media

data class StationData(
    override val id: Int,
    override val title: String,
    override val coverUrl: String,
    override val cover: CoverType,
    override val premium: Boolean,
    override val categoryId: Int,
) : SortableMediaItem(id, title, coverUrl, cover, premium, categoryId)

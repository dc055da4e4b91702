/*
 * Sortable album entry that sets cover size, premium flag and category itself instead of using
 * defaults.
 */
package media

data class AlbumData(
    override val id: Int,
    override val title: String,
    val description: String,
    override val coverUrl: String,
    override val cover: CoverType,
    override val premium: Boolean,
    override val categoryId: Int,
) : SortableMediaItem(id, title, coverUrl, cover, premium, categoryId)

/*
 * Base for titled media items. They sort among themselves by case-sensitive title comparison, and
 * after any item that is not a SortableMediaItem, such as EmptyMediaItem placeholders.
 */
package media

sealed class SortableMediaItem(
    override val id: Int,
    open val title: String,
    open val coverUrl: String,
    cover: CoverType = CoverType.SMALL,
    override val premium: Boolean = false,
    override val categoryId: Int = -1
) : BaseMediaItem(id, cover) {

    override fun compareTo(other: BaseMediaItem) = when (other) {
        is SortableMediaItem -> this.title.compareTo(other.title)
        else -> 1
    }
}

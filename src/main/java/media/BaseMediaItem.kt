package media

/**
 * An item of a section: a sortable content item or an empty placeholder.
 */
sealed class BaseMediaItem(
    open val id: Int,
    open val cover: CoverType,
) : Comparable<BaseMediaItem> {
    open val premium: Boolean
        get() = false
    open val categoryId: Int
        get() = -1
}

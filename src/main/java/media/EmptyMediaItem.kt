/*
 * Placeholder media item with id -1. It compares equal to other placeholders and before any other
 * item.
 */
package media

data class EmptyMediaItem(override val cover: CoverType) : BaseMediaItem(-1, cover) {

    override fun compareTo(other: BaseMediaItem) = when (other) {
        is EmptyMediaItem -> 0
        else -> -1
    }

    override fun toString() = "Empty(cover=$cover)"
}

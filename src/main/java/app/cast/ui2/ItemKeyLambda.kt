package app.cast.ui2

import media.BaseMediaItem

/**
 * The key function of a lazy list or grid over [list] (kind 2: a list of media items, kind 3: a
 * grid's items): a media item is keyed by its type and id, so a station and an album with the same
 * id stay apart; any other item by its position. Keys are strings or ints, which Compose can save.
 */
class ItemKeyLambda(private val kind: Int, private val list: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = list[index]
        return if (item is BaseMediaItem) "${item.javaClass.simpleName}:${item.id}" else index
    }
}

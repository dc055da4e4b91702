package app.albumdetail

import de.bellarex.home.ui.album.AlbumDetailFragment

/**
 * Supplies the fragment's arguments for action 0, otherwise the fragment itself.
 */
class AlbumDetailArgumentsProvider(
    val fragment: AlbumDetailFragment,
    val action: Int,
) : () -> Any {

    override fun invoke(): Any = when (action) {
        // Throws IllegalStateException instead of returning null when the fragment has no
        // arguments.
        0 -> fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
        else -> fragment
    }
}

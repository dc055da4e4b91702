package playstate

import media.BaseMediaItem
import media.BaseSection
import media.Playable

/**
 * The "is this playing" reading of a list entry: an item plays when its id is the currently
 * playing id, a section when one of its items does.
 */
object CoroutineUtils {

    @JvmStatic
    fun isPlaying(playable: Playable): Boolean {
        val currentId = playable.currentlyPlaying ?: return false
        return when (val data = playable.data) {
            is BaseMediaItem -> data.id == currentId
            is BaseSection -> data.items.any { it.id == currentId }
            else -> false
        }
    }

    /** A radio station of a stations row is selected while it plays. */
    @JvmStatic
    fun isSelected(playable: Playable): Boolean = isPlaying(playable)

    /** The playing state a content card shows (its playing overlay). */
    @JvmStatic
    fun playbackState(playable: Playable): Boolean = isPlaying(playable)

    /** Whether a content card shows its playing overlay. */
    @JvmStatic
    fun isCaptionShown(playable: Playable): Boolean = isPlaying(playable)
}

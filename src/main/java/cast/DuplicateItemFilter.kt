package cast

import Af.c_2
import p2.H_2

/**
 * Reports whether an item with the same metadata is already in the owner's queue.
 */
class DuplicateItemFilter(
    val owner: CastSwitchingPlayer,
    val mode: Int
) : c_2<H_2, Boolean> {
    /**
     * Both modes compare the metadata field s with each queued item and stop at the first match,
     * so mode does not change the result. An empty queue gives false.
     */
    override fun invoke(newItem: H_2): Boolean {
        when (mode) {
            0 -> {
                var found: H_2? = null
                for (item in owner.mediaItems) {
                    if (newItem.s == item.s) {
                        found = item
                        break
                    }
                }
                return found != null
            }
            else -> {
                var found: H_2? = null
                for (item in owner.mediaItems) {
                    if (newItem.s == item.s) {
                        found = item
                        break
                    }
                }
                return found != null
            }
        }
    }
}

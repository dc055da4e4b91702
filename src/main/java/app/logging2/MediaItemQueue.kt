/*
 * A linked list of media item holders that starts one coroutine per added item in the given scope.
 * Each coroutine runs on the IO dispatcher with the cache added to its context. The work is done
 * by FunctionItem, which receives the item and this queue. The other overrides only call through
 * to LinkedList.
 */
package app.logging2

import app.core.AppScope
import app.media.dispatch.DispatchHolder
import app.media.ItemCache
import app.media.Chunk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaItemHolder
import java.util.LinkedList

class MediaItemQueue(
    val repository: DispatchHolder,
    val scope: AppScope,
) : LinkedList<MediaItemHolder>() {

    val cache = ItemCache<MediaItemHolder?>(Chunk, 5)

    /**
     * The coroutine is launched before the item is appended, and launch does not wait. The block
     * may therefore run before or after the item is in the list.
     */
    override fun add(mediaItem: MediaItemHolder): Boolean {
        scope.launch(
            Dispatchers.IO + cache,
            block = FunctionItem<MediaItemHolder?>(mediaItem, this)
        )
        return super.add(mediaItem)
    }

    /**
     * All coroutines start before any element is added. An empty collection launches nothing, and
     * super.addAll then returns false.
     */
    override fun addAll(elements: Collection<MediaItemHolder>): Boolean {
        for (element in elements) {
            scope.launch(
                Dispatchers.IO + cache,
                block = FunctionItem<MediaItemHolder?>(element, this)
            )
        }
        return super.addAll(elements)
    }

    override fun remove(element: MediaItemHolder): Boolean {
        return super.remove(element)
    }

    override fun indexOf(element: MediaItemHolder): Int {
        return super.indexOf(element)
    }

    override fun contains(element: MediaItemHolder): Boolean {
        return super.contains(element)
    }

    override fun lastIndexOf(element: MediaItemHolder): Int {
        return super.lastIndexOf(element)
    }

}

/*
 * Route path carries the item's id, URI-encoded title and category id.
 */
package app.dialog

import android.net.Uri
import media.SortableMediaItem

data class AlbumDetail(val item: SortableMediaItem) :
    Route("exampleapp://album_detail/${item.id}/${Uri.encode(item.title)}/${item.categoryId}")

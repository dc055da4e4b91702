package app.dialog

import media.SortableMediaItem

/**
 * Item id, title and categoryId become three path segments, in that order.
 */
data class AlbumDetail(val item: SortableMediaItem) :
    Route("exampleapp://album_detail/${item.id}/${item.title}/${item.categoryId}")

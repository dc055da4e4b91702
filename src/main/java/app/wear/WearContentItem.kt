/*
 * Carries one wear content entry; a secondary constructor takes the same fields in another order.
 */
package app.wear

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name stays fixed even if this package changes.
 */
@Serializable
@SerialName("de.bellarex.common.wear.WearContentItem")
data class WearContentItem(
    val title: String,
    val id: Int,
    val isLocked: Boolean,
    val categoryId: Int
) {
    constructor(
        itemId: Int,
        itemCategory: Int,
        itemTitle: String,
        locked: Boolean
    ) : this(
        title = itemTitle,
        id = itemId,
        isLocked = locked,
        categoryId = itemCategory
    )
}

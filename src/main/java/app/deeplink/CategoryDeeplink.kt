/*
 * Marks an Intent as a category deeplink, stores the title and category id as extras, and returns
 * the same Intent after changing it.
 */
package app.deeplink

import android.content.Intent

internal data class CategoryDeeplink(
    val categoryId: Int,
    val title: String
) : DeeplinkAction {
    override fun apply(intent: Intent): Intent {
        intent.putExtra("extra_deeplink_type", "category")
        intent.putExtra("extra_title_id", title)
        intent.putExtra("extra_category_deeplink_id", categoryId)
        return intent
    }
}

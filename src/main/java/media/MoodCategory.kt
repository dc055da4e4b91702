/*
 * Mood grouping with a title, an image and an untyped list of entries.
 */
package media

import java.util.ArrayList

data class MoodCategory(
    val id: Int,
    val title: String,
    val image: String,
    val data: ArrayList<*>
)

/*
 * News item with title, subtitle and link; image may be null.
 */
package app.model2

data class HourlyNews(
    val title: String,
    val subtitle: String,
    val url: String,
    val image: String?,
)

/*
 * Wraps one song URL string as its own value type.
 */
package app.model2

data class SongUrl(val url: String)

/*
 * Song entry with the same crosswise PresetItem mapping as AlbumSong, e.g. getStartTimeMillis
 * returns cutLength; it carries historyId where AlbumSong has index, and neither field is exposed.
 */
package app.model2

data class StationSong(
    val album: String,
    val composer: String,
    val conductor: String,
    val ensemble: String,
    val fadeIn: Long,
    val fadeOut: Long,
    val mix: Long,
    val interprets: String,
    val releaseYear: String,
    val solists: String,
    @get:JvmName("id") val id: Int,
    @get:JvmName("title") val title: String,
    val cutLength: Long,
    val image: String,
    val historyId: String,
) : PresetItem {
    override fun getId(): Int = id
    override fun getTitle(): String = title

    override fun getLabel(): String = solists

    override fun getImageUrl(): String? = conductor

    override fun getDescription(): String = releaseYear

    override fun getEndTimeMillis(): Long = fadeIn

    override fun getStartTimeMillis(): Long = cutLength
    override fun getUpdatedAtMillis(): Long = mix

    override fun getKey(): String = ensemble

    override fun getDurationMillis(): Long = fadeOut

    override fun getCategory(): String = image

    override fun getIconName(): String? = album

    override fun getSubtitle(): String = composer

    override fun getColor(): String = interprets
}

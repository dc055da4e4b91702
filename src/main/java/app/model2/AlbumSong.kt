/*
 * Song record exposed as a PresetItem, with fields mapped across, not by name: getDurationMillis
 * returns fadeOut, getImageUrl returns conductor and getEndTimeMillis returns fadeIn.
 */
package app.model2

data class AlbumSong(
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
    val index: Int,
) : PresetItem {
    override fun getId(): Int = id
    override fun getTitle(): String = title

    override fun getLabel(): String = solists
    override fun getImageUrl(): String? = conductor
    override fun getSubtitle(): String = composer
    override fun getColor(): String = interprets
    override fun getDurationMillis(): Long = fadeOut
    override fun getCategory(): String = image
    override fun getIconName(): String? = album
    override fun getDescription(): String = releaseYear
    override fun getStartTimeMillis(): Long = cutLength
    override fun getEndTimeMillis(): Long = fadeIn
    override fun getKey(): String = ensemble
    override fun getUpdatedAtMillis(): Long = mix
}

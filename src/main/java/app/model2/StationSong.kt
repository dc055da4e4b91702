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
    override val id: Int,
    override val title: String,
    val cutLength: Long,
    val image: String,
    val historyId: String,
) : PresetItem {

    /**
     * PresetItem members follow the same pairing as AlbumSong, so startTimeMillis returns
     * cutLength and updatedAtMillis returns mix. historyId takes the place of index and no
     * PresetItem member returns it.
     */
    override val label: String
        get() = solists

    override val imageUrl: String?
        get() = conductor

    override val description: String
        get() = releaseYear

    override val endTimeMillis: Long
        get() = fadeIn

    override val startTimeMillis: Long
        get() = cutLength
    override val updatedAtMillis: Long
        get() = mix

    override val key: String
        get() = ensemble

    override val durationMillis: Long
        get() = fadeOut

    override val category: String
        get() = image

    override val iconName: String?
        get() = album

    override val subtitle: String
        get() = composer

    override val colorHex: String
        get() = interprets
}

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
    override val id: Int,
    override val title: String,
    val cutLength: Long,
    val image: String,
    val index: Int,
) : PresetItem {
    /**
     * PresetItem members read other fields by a fixed pairing, such as durationMillis returning
     * fadeOut and endTimeMillis returning fadeIn; StationSong uses the same pairing.
     */
    override val label: String
        get() = solists
    override val imageUrl: String?
        get() = conductor
    override val subtitle: String
        get() = composer
    override val colorHex: String
        get() = interprets
    override val durationMillis: Long
        get() = fadeOut
    override val category: String
        get() = image
    override val iconName: String?
        get() = album
    override val description: String
        get() = releaseYear
    override val startTimeMillis: Long
        get() = cutLength
    override val endTimeMillis: Long
        get() = fadeIn
    override val key: String
        get() = ensemble
    override val updatedAtMillis: Long
        get() = mix
}

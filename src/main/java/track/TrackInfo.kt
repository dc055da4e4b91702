package track

/**
 * The song that plays: [name] is its title and [id] the line tracking reports with it (the
 * artist). Both are empty while nothing plays.
 */
data class TrackInfo(
    val name: String = "",
    val id: String = "",
)

package media

/**
 * What a track-list station plays: songs fetched one by one on demand (no stream URL of its own).
 * The browse tree gives its items the "type:track" source type.
 */
object OnDemandSource : AudioType() {
    override fun toString() = "ON_DEMAND"
}

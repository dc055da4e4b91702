package app.media

/**
 * What the mini player shows an item as (MiniPlayerBinder): a stream with the live indicator
 * (Live, Channel) or an item without it (Podcast, Episode).
 */
enum class MediaType {
    Live,
    Channel,
    Podcast,
    Episode,
}

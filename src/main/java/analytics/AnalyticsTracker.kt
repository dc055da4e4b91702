package analytics

import tracking.AnalyticsEventBase

/**
 * Builds analytics events and passes them to the sink.
 */
public class AnalyticsTracker(
    private val sink: AnalyticsEventBase,
) {

    /** @see [SongPlayEvent] */
    public fun trackSongPlay(chunk: Chunk, songTitle: String, songArtist: String, station: Station): Unit =
        sink.track(SongPlayEvent(chunk.value, songTitle, songArtist, station.value))

    /** @see [ChannelEvent] */
    public fun trackChannelStart(sleepTimer: SleepTimer, channelId: String, channelName: String): Unit =
        sink.track(ChannelEvent(sleepTimer.value, channelId, channelName))

    /** @see [SelectContentEvent] */
    public fun trackSelectContent(contentCategory: ContentCategory, id: String): Unit =
        sink.track(SelectContentEvent(contentCategory.value, id))

    /** @see [ButtonClickEvent] */
    public fun trackItemClick(clickItem: AccountAction): Unit =
        sink.track(ButtonClickEvent(clickItem.button))
}

package analytics

import tracking.AnalyticsEventBase
import tracking.Event
import tracking.PlaySource
import tracking.PlaybackAction

/**
 * Builds analytics events and passes them to the sink.
 */
public class AnalyticsTracker(
    val sink: AnalyticsEventBase,
) {

    /** @see [SongPlayEvent] */
    public fun trackSongPlay(action: PlaybackAction, songTitle: String, songArtist: String, source: PlaySource): Unit =
        sink.track(SongPlayEvent(action.value, songTitle, songArtist, source.value))

    /** @see [ChannelEvent] */
    public fun trackChannelStart(action: ChannelAction, channelId: String, channelName: String): Unit =
        sink.track(ChannelEvent(action.value, channelId, channelName))

    /** @see [SelectContentEvent] */
    public fun trackSelectContent(contentCategory: ContentCategory, id: String): Unit =
        sink.track(SelectContentEvent(contentCategory.value, id))

    /** Passes an event that has no builder here straight to the sink. */
    public fun track(event: Event): Unit = sink.track(event)

    /** @see [ButtonClickEvent] */
    public fun trackItemClick(clickItem: AccountAction): Unit =
        sink.track(ButtonClickEvent(clickItem.button))
}

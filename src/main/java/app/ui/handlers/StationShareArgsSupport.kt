package app.ui.handlers

import androidx.media3.common.MediaMetadata
import app.analytics2.PlaybackDetails
import app.media.source.AudioSourceType
import app.playback.StationMetadataState

/** Takes the metadata of a live-metadata update once the station's details are merged in. */
typealias MetadataCallback = (MediaMetadata) -> Unit

// The names under which UiEventCollector kind 8 reads the station details of StationMetadataState.

/** Where the merged metadata goes (StationMetadataState.onMetadataUpdate). */
val StationMetadataState.callback: MetadataCallback
    get() = onMetadataUpdate

/** What the item plays (StationMetadataState.source). */
val StationMetadataState.sourceType: AudioSourceType
    get() = source

/** The channel details for tracking (StationMetadataState.extrasInfo). */
val StationMetadataState.trackingInfo: PlaybackDetails?
    get() = extrasInfo

/** The station's share link (StationMetadataState.metadataInfo, "key:shareUrl"). */
val StationMetadataState.shareUrl: String?
    get() = metadataInfo

package app.station

/**
 * What a playing station item is: an album (song list), a live stream, a channel or a radio
 * station.
 */
sealed interface StationKind

data object AlbumKind : StationKind

data object LiveKind : StationKind

data object ChannelKind : StationKind

data object RadioKind : StationKind

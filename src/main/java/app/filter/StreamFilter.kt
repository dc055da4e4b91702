package app.filter

import app.serial.models.StationType

/**
 * Which entries of a category a stream listing keeps: those of one entry type.
 */
enum class StreamFilter(val type: StationType) {
    STATIONS(StationType.STATION),
    RADIO_STATIONS(StationType.RADIO_STATION),
    SONGLISTS(StationType.SONGLIST);

    fun accepts(entry: app.serial.StationDTO): Boolean = entry.type == type
}

/*
 * Holds one KPI action on a station, where reference, song and region may be null.
 */
package app.kpi

data class KPIEvent(
        val reference: String?,
        val stationId: Int,
        val songId: Int?,
        val action: FunctionItem,
        val region: String?
)

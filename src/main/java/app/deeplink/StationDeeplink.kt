/*
 * Tags the Intent as a station link and adds the campaign, station id and category id extras.
 * Unlike the other deeplinks it stores no title, and the campaign may be null.
 */
package app.deeplink

import android.content.Intent

internal data class StationDeeplink(
    val stationId: Int,
    val categoryId: Int,
    val utmCampaign: String?
) : DeeplinkAction {
    override fun apply(intent: Intent): Intent {
        intent.putExtra("extra_deeplink_type", "station")
        intent.putExtra("extra_utm_campaign", utmCampaign)
        intent.putExtra("extra_station_deeplink_id", stationId)
        intent.putExtra("extra_category_deeplink_id", categoryId)
        return intent
    }
}

package com.google.android.gms.internal.measurement

import android.app.Activity
import android.content.Intent
import app.deeplink.CategoryDeeplink
import app.deeplink.DeeplinkAction
import app.deeplink.HomeDeeplink
import app.deeplink.MoodDeeplink
import app.deeplink.PaywallDeeplink
import app.deeplink.StationDeeplink
import app.ui.semantics.PlayerSide

/**
 * The app's deep-link helpers (the name is the one the app's code calls them by): a deep link
 * travels in the launch intent's extras, written by DeeplinkAction.apply.
 */
object I1_2 {
    private const val TYPE = "extra_deeplink_type"
    private const val TITLE = "extra_title_id"
    private const val CATEGORY_ID = "extra_category_deeplink_id"
    private const val STATION_ID = "extra_station_deeplink_id"
    private const val MOOD_ID = "extra_mood_deeplink_id"
    private const val UTM_CAMPAIGN = "extra_utm_campaign"

    /** Reads the deep link that the intent carries, or null when it carries none (or an unknown one). */
    @JvmStatic
    fun x(intent: Intent): DeeplinkAction? = when (intent.getStringExtra(TYPE)) {
        "station" -> StationDeeplink(
            intent.getIntExtra(STATION_ID, -1),
            intent.getIntExtra(CATEGORY_ID, -1),
            intent.getStringExtra(UTM_CAMPAIGN)
        )
        "category" -> CategoryDeeplink(intent.getIntExtra(CATEGORY_ID, -1), intent.getStringExtra(TITLE).orEmpty())
        "mood" -> MoodDeeplink(intent.getIntExtra(MOOD_ID, -1), intent.getStringExtra(TITLE).orEmpty())
        "paywall" -> PaywallDeeplink.INSTANCE
        "home" -> HomeDeeplink.INSTANCE
        else -> null
    }

    /** Clears the deep link from the intent once it is handled, so it is not handled again. */
    @JvmStatic
    fun s(intent: Intent) {
        for (key in arrayOf(TYPE, TITLE, CATEGORY_ID, STATION_ID, MOOD_ID, UTM_CAMPAIGN)) {
            intent.removeExtra(key)
        }
    }

    /** The width class of the activity's window, which the screens lay themselves out by. */
    @JvmStatic
    fun k(activity: Activity): PlayerSide =
        PlayerSide.fromWidth(activity.resources.configuration.screenWidthDp.toFloat())

    /** A compact window (a phone held upright): screens take the full width. */
    @JvmStatic
    fun X(side: PlayerSide): Boolean = side == PlayerSide.SMALL

    /** A wide window (a tablet, a phone held sideways): dialogs and columns keep a fixed width. */
    @JvmStatic
    fun a0(side: PlayerSide): Boolean = side != PlayerSide.SMALL
}

package app.dialog

import android.net.Uri
import androidx.navigation.NavOptions
import media.MoodData

/**
 * Always passes the same fixed NavOptions; slug precedes title in the path.
 */
data class MoodDetail(val mood: MoodData) : Route(
    "exampleapp://mood_detail/${mood.slug}/${Uri.encode(mood.title)}",
    // The builder's defaults: no single top, no pop-up, no animations.
    NavOptions.Builder().build()
)

package app.dialog

import C3.M_2
import media.MoodData

/**
 * Always passes the same fixed M_2 options; slug precedes title3 in the path.
 */
data class MoodDetail(val mood: MoodData) : Route(
    "exampleapp://mood_detail/${mood.slug}/${mood.title3}",
    M_2(false, false, -1, false, false, -1, -1, -1, -1)
)

/*
 * Writes the mood type tag, the title and the mood id into the given Intent as extras, then
 * returns that same Intent.
 */
package app.deeplink

import android.content.Intent

internal data class MoodDeeplink(val moodId: Int, val title: String) : DeeplinkAction {
    override fun apply(intent: Intent): Intent {
        intent.putExtra("extra_deeplink_type", "mood")
        intent.putExtra("extra_title_id", title)
        intent.putExtra("extra_mood_deeplink_id", moodId)
        return intent
    }
}

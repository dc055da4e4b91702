package app.ui2

import de.bellarex.app.MainActivity

/**
 * Same body as activityResumeCoroutine: it only calls owner.findWearDevices().
 */
suspend fun activityInitCoroutine(owner: MainActivity) {
    owner.findWearDevices()
}

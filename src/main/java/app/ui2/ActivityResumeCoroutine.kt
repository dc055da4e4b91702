package app.ui2

import de.bellarex.app.MainActivity

/**
 * Same body as activityInitCoroutine: it only calls owner.findWearDevices().
 */
suspend fun activityResumeCoroutine(owner: MainActivity) {
    owner.findWearDevices()
}

package app.ui2

import de.bellarex.app.MainActivity

/**
 * Same body as activityResumeCoroutine: it only calls owner.syncState().
 */
suspend fun activityInitCoroutine(owner: MainActivity) {
    owner.syncState()
}

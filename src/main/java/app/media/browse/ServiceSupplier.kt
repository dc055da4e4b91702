/*
 * Wraps one of four service actions as a no-argument function, chosen by kind. The actions pause
 * the session's player, build a MediaTreeLoader from the service's repositories, create a
 * PendingIntent that opens the app, or build a LibraryCallback. The result is typed Any, so each
 * caller must cast it to what its kind yields.
 */
package app.media.browse

import de.bellarex.app.audio.BellaRexMediaSessionService
import android.app.PendingIntent
import android.content.Intent
import de.bellarex.app.MainActivity

class ServiceSupplier(
    val service: BellaRexMediaSessionService,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        val svc = service
        return when (kind) {
            0 -> {
                // When no session exists nothing is paused, and Unit is returned either way.
                svc.mediaSession?.let { it.player.pause() }
                Unit
            }
            1 -> MediaTreeLoader(
                svc.onDemandRepository,
                svc.userRepository,
                svc.adUrlBuilder,
                svc.playerSettings
            )
            2 -> {
                // The package's launch intent is preferred. If the package manager or launch
                // intent is missing, an explicit MainActivity intent that clears activities above
                // it is used instead.
                val launchIntent = svc.packageManager?.getLaunchIntentForPackage(svc.packageName)
                val launchActivity = launchIntent?.let {
                    PendingIntent.getActivity(svc, 0, it, PendingIntent.FLAG_IMMUTABLE)
                }
                if (launchActivity != null) {
                    launchActivity
                } else {
                    val fallback = Intent(svc, MainActivity::class.java)
                    fallback.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    PendingIntent.getActivity(
                        svc, 21349, fallback,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here, for example 3 or -1. Reading value
                // makes the lazy coordinator initialize if it has not done so yet.
                val treeLoader = svc.lazyCoordinator.value
                val offlineSource = svc.itemLibrarySource
                LibraryCallback(
                    svc,
                    treeLoader,
                    offlineSource,
                )
            }
        }
    }
}

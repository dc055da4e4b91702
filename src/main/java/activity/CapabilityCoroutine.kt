package activity

import com.google.android.gms.wearable.CapabilityInfo
import de.bellarex.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Handles MainActivity's capability check for the watch app on the main thread: the nodes that
 * answer the capability are the paired watches with the app installed.
 */
class CapabilityCoroutine(
    private val activity: MainActivity,
    private val capabilityInfo: CapabilityInfo,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val nodes = capabilityInfo.nodes
        if (nodes.isEmpty()) {
            Timber.d("No watch with the app installed is paired with %s", activity.localClassName)
        } else {
            Timber.d("Watches with the app installed: %s", nodes.joinToString { it.displayName })
        }
    }
}

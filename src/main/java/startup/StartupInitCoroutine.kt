package startup

import android.app.Application
import app.startup.StartupDependencies
import kotlinx.coroutines.CoroutineScope

/**
 * The application's start work, run once in the application scope: the consent the user gave
 * earlier is handed to its SDK again (clearConsent applies the stored value), the first start is
 * recorded, and the start is counted as a session (for the in-app review).
 */
class StartupInitCoroutine(
    private val dependencies: StartupDependencies,
    private val application: Application,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dependencies.consentStore.clearConsent()
        dependencies.userSettings.getInstallationAge()
        dependencies.userSettings.addSession()
    }
}

/*
 * Application entry point: once Hilt has injected the startup dependencies, it plants a Timber
 * tree, launches startup work on the application scope without waiting for it, then starts the
 * Adjust SDK with measurement consent and registers a deep-link delegate.
 */
package de.bellarex.app

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.telnotec.sdk.TelnoTec
import dagger.hilt.android.HiltAndroidApp
import de.bellarex.app.push.telnotec.TelnotecDeeplinkDelegate
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.logging.CrashlyticsTree
import app.startup.StartupDependencies
import startup.StartupInitCoroutine
import timber.log.Timber

@HiltAndroidApp
class BellaRexApp : ComponentBaseApplication() {

    @Inject
    lateinit var appInitializer: StartupDependencies

    override fun onCreate() {
        // Hilt injects appInitializer inside super.onCreate, so the field is only usable after
        // this call.
        super.onCreate()
        Timber.plant(CrashlyticsTree())
        appInitializer.applicationScope.launch(block = StartupInitCoroutine(appInitializer, this))

        AdjustConfig(this, getString(R.string.adjust_app_token), "production")
            .apply {
                setLogLevel(LogLevel.SUPPRESS)

                Adjust.initSdk(this)
                Adjust.trackMeasurementConsent(true)
            }

        // Set TelnoTec delegate for deep linking
        TelnoTec.setDelegate(TelnotecDeeplinkDelegate())
    }

}

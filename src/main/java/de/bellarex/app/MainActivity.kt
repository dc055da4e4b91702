/*
 * Hosts the navigation container, ties injected billing, player, network and playback-error
 * components to the activity lifecycle, and follows a wearable companion capability. onCreate sets
 * edge-to-edge, inflates the container and registers observers. It then launches navigation setup,
 * resume and start handling as lifecycleScope coroutines that run side by side and are cancelled
 * when the activity is destroyed. The capability listener is attached only between onResume and
 * onPause, and each change it reports relaunches activityInitCoroutine.
 */
package de.bellarex.app

import app.ui2.activityInitCoroutine
import app.ui2.ComponentBaseActivity
import activity.CapabilityCoroutine
import app.ui2.lifecycleResumedCoroutine
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.billing.BillingClientLifecycle
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Wearable
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ContainerBinding
import app.analytics.provider.EventProvider
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import app.main.LifecycleStartCoroutine
import app.main.MainActivityResumeSuspend
import app.main.NavHostSetupCoroutine
import app.main.MainViewModel
import app.main.SubscriptionViewModel
import app.network.NetworkMonitor
import app.listener.MediaSessionController
import app.review.ReviewGate
import app.review.SessionStateHolder
import app.equalizer.EqualizerPreferences
import timber.log.Timber
import app.dialog.RegionDestination

@AndroidEntryPoint
class MainActivity : ComponentBaseActivity(), CapabilityClient.OnCapabilityChangedListener {

    @Inject
    lateinit var billingClientLifecycle: BillingClientLifecycle

    @Inject
    lateinit var playerManager: MediaSessionController

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var settings: EqualizerPreferences

    @Inject
    lateinit var pushSettings: EqualizerPreferences

    @Inject
    lateinit var pushProvider: EventProvider

    @Inject
    lateinit var regionNavTarget: RegionDestination

    // The playback error handler (retry on error and on reconnect), singleton binding id 13.
    @Inject
    lateinit var errorHandler: playback.MediaSessionController

    @Inject
    lateinit var review: ReviewGate

    val mainViewModel by viewModels<SessionStateHolder>()

    /** Kept as the Lazy itself: app/main's coroutines read .value when they first need it. */
    val playerViewModel: Lazy<MainViewModel> = viewModels()

    val navigationViewModel: Lazy<SubscriptionViewModel> = viewModels()


    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var binding: ContainerBinding

    /**
     * Created on first use, which is the first onResume or a findWearDevices call.
     */
    val wearableDataClient: CapabilityClient by lazy {
        Wearable.getCapabilityClient(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playerManager.notifier.refresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the transparent light bars apply from the first frame.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { lifecycleResumedCoroutine(this@MainActivity) }
        playerManager.connect()
        // When the resource flag is false, the screen is locked to portrait; otherwise rotation is
        // left as is.
        if (!resources.getBoolean(R.bool.enable_tablet)) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // activity_main is a single FragmentContainerView that hosts the NavHostFragment.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false) as FragmentContainerView
        // The same root view fills both binding slots, so binding.textLayout.id below is the
        // container's own id.
        binding = ContainerBinding(rootView, rootView, 1)
        setContentView(binding.root)
        // LifecycleRegistry calls observers in the order they were added. Observers added here
        // during creation are still brought up to the current state.
        lifecycle.addObserver(billingClientLifecycle)
        lifecycle.addObserver(playerManager)
        lifecycle.addObserver(networkMonitor)
        lifecycle.addObserver(errorHandler)

        // The cast throws if the container holds no fragment or one that is not a NavHostFragment.
        val containerHost =
            supportFragmentManager.findFragmentById(binding.textLayout.id) as NavHostFragment

        lifecycleScope.launch(block = NavHostSetupCoroutine(this, containerHost))
        lifecycleScope.launch { MainActivityResumeSuspend(this@MainActivity).invokeSuspend() }
        lifecycleScope.launch(block = LifecycleStartCoroutine(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one, not the launch
        // intent.
        setIntent(intent)
    }

    suspend fun findWearDevices() {
        Timber.d("findWearDevicesWithApp()")

        try {
            // FILTER_ALL also returns nodes that are not currently reachable, not only connected
            // ones.
            val capabilityInfo: CapabilityInfo = wearableDataClient
                .getCapability(CAPABILITY_WEAR_APP, CapabilityClient.FILTER_ALL)
                .await()

            // The result is handed to CapabilityCoroutine on the main thread.
            withContext(Dispatchers.Main, CapabilityCoroutine(this@MainActivity, capabilityInfo))
        } catch (cancellationException: CancellationException) {
            // Rethrown so that cancelling the calling coroutine still stops it; any other failure
            // is only logged and the method returns normally.
            throw cancellationException
        } catch (throwable: Throwable) {
            Timber.e("Capability request failed to return any results.")
        }
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        // Each capability change starts a new activityInitCoroutine; earlier runs are not
        // cancelled first.
        lifecycleScope.launch { activityInitCoroutine(this@MainActivity) }
    }

    override fun onPause() {
        super.onPause()
        // Paired with addListener in onResume, so changes are only delivered while the activity is
        // resumed.
        wearableDataClient
            .removeListener(this, CAPABILITY_WEAR_APP)
    }

    override fun onResume() {
        super.onResume()
        wearableDataClient
            .addListener(this, CAPABILITY_WEAR_APP)
    }

    companion object {
        internal const val NO_FLAGS = 0

        private const val CAPABILITY_WEAR_APP = "verify_remote_kr_wear_app"
    }
}

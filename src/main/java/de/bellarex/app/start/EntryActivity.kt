/*
 * Launcher activity that holds the splash screen until the startup view model reports ready, then
 * shows startup progress. It builds its binding by hand and collects the view model's UI events,
 * and StartupViewModel.start gets showLoading as a callback. Once startup is done, continueToApp
 * opens MainActivity, passes on any category or mood link, and finishes.
 */
package de.bellarex.app.start

import app.analytics.forceupdate.TrackingService
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.app.MainActivity
import de.bellarex.app.R
import app.main.DeepLinkResolver
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.equalizer.EqualizerPreferences
import app.startup.StartupViewModel
import app.ui.binding.CardBinding
import app.ui.handlers.UiEventCollector

/**
 * This activity shows the splash screen and the startup progress while the app starts.
 */
@AndroidEntryPoint
class EntryActivity : EntryBaseActivity() {
    internal val viewModel: StartupViewModel by viewModels()
    internal lateinit var binding: CardBinding
    /**
     * Read by the splash keep-on-screen condition; it starts true, so the splash stays until
     * isReady first emits true.
     */
    private var keepSplash = true

    /** False once an update dialog has been shown (UiEventCollector kind 13). */
    internal var startAllowed = true

    /** Set by ActivityCallback (kind 1), which fills the @Inject fields below only once. */
    var initialized = false

    @Inject
    lateinit var modelFactory: DeepLinkResolver
    @Inject
    lateinit var settingsStore: EqualizerPreferences
    @Inject
    lateinit var trackingHelper: TrackingService

    /**
     * Shows the container and hides the text layout; it is called back from
     * StartupViewModel.start.
     */
    internal fun showLoading() {
        binding.container.visibility = View.VISIBLE
        (binding.textLayout as View).visibility = View.GONE
    }

    /**
     * Goes on to MainActivity once startup is done; a category or mood link that opened this
     * activity is resolved and handed on in MainActivity's intent extras.
     */
    internal suspend fun continueToApp() {
        val next = Intent(this, MainActivity::class.java)
        // The link's host picks the resolver: a "category" host goes to resolveCategory and "mood"
        // to resolveMood. When there is any other host, no data, or a null result, MainActivity
        // opens without extras.
        intent.data?.let { uri ->
            when (uri.host) {
                "category" -> modelFactory.resolveCategory(uri)
                "mood" -> modelFactory.resolveMood(uri)
                else -> null
            }?.apply(next)
        }
        startActivity(next)
        // Finishing removes this activity from the back stack, so Back from MainActivity does not
        // return to the splash.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is set before super.onCreate, in time for the first layout.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        val splash = installSplashScreen()
        val rootView = layoutInflater.inflate(R.layout.activity_entry, null, false)
        // Each required view is checked, and a missing one throws with its resource name; the logo
        // is only checked and is not kept in the binding.
        val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, R.id.status_progress_indicator)?:
                        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.status_progress_indicator)}")
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.logo_image)?:
            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.logo_image)}")
        ViewBindings.findChildViewById<TextView>(rootView, R.id.status_text)?.let {
            // The binding wraps the root, the progress indicator and the status text, with 1 as
            // its last argument.
            binding = CardBinding(rootView as androidx.constraintlayout.widget.ConstraintLayout, progressBar, it, 1)
        } ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.status_text)}")
        setContentView(rootView as View)
        lifecycleScope.launch {
            // Each emission updates keepSplash, so ready true releases the splash and false keeps
            // it.
            viewModel.isReady.collect { ready ->
                keepSplash = !ready
            }
        }
        splash.setKeepOnScreenCondition { keepSplash }
        lifecycleScope.launch {
            // Startup's events (failure, loading, done, update needed) drive this screen.
            viewModel.uiEvents.collect(UiEventCollector(this@EntryActivity, 13))
        }

        val startupViewModel = viewModel
        val onLoading = { showLoading() }
        // Startup runs in the view model's own scope rather than lifecycleScope.
        startupViewModel.scope.launch {
            startupViewModel.start(this@EntryActivity, onLoading)
        }
    }
}

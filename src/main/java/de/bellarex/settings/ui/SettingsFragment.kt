/*
 * Shows the settings screen: each resume reads whether notifications are allowed on the device and
 * asks the view model to load both device and app settings. Once the view exists, the fragment
 * applies insets to the root and then, while resumed, binds the settings state and handles the
 * view model's events by navigating to a deep link or opening a settings web view. Two helpers
 * start outside apps to send a feedback email or to dial the support number, and log when no app
 * can handle the request.
 */
package de.bellarex.settings.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import timber.log.Timber
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.ViewInjector
import kotlinx.coroutines.launch
import app.settings3.HiltFragment
import app.settings3.MainViewModel
import app.event.SnackbarHelper
import app.settings3.NavigateToFragment
import app.settings3.SettingsStateObserver
import app.settings3.ShowActiveSubscription
import app.settings3.ShowNoSubscription
import app.settings3.ShowSubscriptionStatus
import app.settings3.ShowSuspendedSubscription
import app.ui.navigateToDeepLink
import androidx.navigation.fragment.findNavController
import de.bellarex.common.navigation.SettingsWebViewType
import app.dialog.ContainerViewModel
import app.settings3.SettingsBindingInflater
import app.ui.binding2.SettingsScreenBinding

class SettingsFragment : HiltFragment<SettingsScreenBinding>() {

    lateinit var fragmentHelper: SnackbarHelper

    private val insetsHelper = ViewInjector(27)

    override val screenName = "settings"

    val settingsViewModel: MainViewModel by viewModels()

    /**
     * This holds the Lazy delegate, not the view model; the instance is reached through value.
     */
    val userViewModel = activityViewModels<ContainerViewModel>()

    override fun onResume() {
        super.onResume()
        // Without an attached activity the device check is skipped, but loadSettings below still
        // runs.
        activity?.let { activity ->
            with(settingsViewModel) {
                val deviceNotificationSettingsEnabled =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                    } else {
                        NotificationManagerCompat.from(activity).areNotificationsEnabled()
                    }
                // Device and app settings load in separate coroutines, so neither waits for the
                // other.
                scope.launch {
                    loadDeviceSettings(deviceNotificationSettingsEnabled)
                }
            }
        }
        with(settingsViewModel) {
            scope.launch {
                loadSettings()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets are applied before collection starts.
        attachToView(this, binding.root)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle: while resumed, each settings state binds
            // the rows (SettingsStateObserver) and each event of the view model is followed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Both collections are cancelled on pause and started again on each resume.
                launch { SettingsStateObserver(this@SettingsFragment)() }
                settingsViewModel.events.collect { event ->
                    when (event) {
                        is NavigateToFragment -> navigateToDeepLink(findNavController(), event.destination)
                        // No subscription leads to the selection page, and each of the three
                        // subscription-status events leads to the profile page.
                        ShowNoSubscription -> settingsViewModel.openSettingsWebView(SettingsWebViewType.SELECT)
                        ShowActiveSubscription, ShowSuspendedSubscription, ShowSubscriptionStatus ->
                            settingsViewModel.openSettingsWebView(SettingsWebViewType.PROFILE)
                    }
                }
            }
        }
    }

    override fun attachToView(fragment: Fragment?, view: View) {
        // The settings root keeps clear of the status bar, as every screen root does.
        insetsHelper.inject(fragment, view)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SettingsScreenBinding
        get() = SettingsBindingInflater

    fun sendFeedbackEmail() {
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // EXTRA_EMAIL takes an array of addresses, here a single one from resources.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(2132083414)))
            putExtra(Intent.EXTRA_SUBJECT, getString(2132083415))
        }.also {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent; the settings stay as they are.
            try {
                // A null options bundle starts the activity with default behaviour.
                startActivity(it, null)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "No app sends %s", it)
            }
        }
    }

    fun dialSupportLine() {
        Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            data = Uri.parse("tel:${getString(2132083412)}")
        }.also {
            try {
                startActivity(it, null)
            } catch (e: ActivityNotFoundException) {
                // Only the tel: URI is logged, not the whole intent.
                Timber.w(e, "No app dials %s", it.data)
            }
        }
    }
}

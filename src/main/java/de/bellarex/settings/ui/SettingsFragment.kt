package de.bellarex.settings.ui

import android.Manifest
import android.content.Intent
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
import b4.e_2
import child.ChildFragment
import insets.WindowInsetsHelper
import kotlinx.coroutines.launch
import app.settings3.HiltFragment
import app.settings3.MainViewModel
import app.event.SnackbarHelper
import services.SettingsService
import settings.SettingsViewModel
import settingsview.SettingsBinding

class SettingsFragment : HiltFragment<SettingsBinding>() {

    lateinit var fragmentHelper: SnackbarHelper

    lateinit var settingsService: SettingsService

    private val insetsHelper = WindowInsetsHelper()

    override val screenName = "settings"

    val settingsViewModel: SettingsViewModel by viewModels()

    private val userViewModel: MainViewModel by activityViewModels()

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so a change made in system settings shows up on return. With
        // no activity, only loadSettings runs.
        activity?.let { activity ->
            with(settingsViewModel) {
                // SDK_INT above S_V2 means API 33 and later, where POST_NOTIFICATIONS is a runtime
                // permission that can be checked directly.
                val deviceNotificationSettingsEnabled =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                    } else {
                        NotificationManagerCompat.from(activity).areNotificationsEnabled()
                    }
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
        insetsHelper.applyTo(this, binding.debugContent)

        with(binding) {
            userView.visibility = View.VISIBLE
            debugContent.visibility = View.GONE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                e_2.t(playButtonSizeSlider)
                e_2.t(timelineSizeSlider)
                e_2.t(carSettingsIcon)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle and restarts with each new view.
            settingsViewModel.events.collect { event ->
                when (event) {
                    SettingsViewModel.Event.SendFeedback -> sendFeedbackEmail()
                    SettingsViewModel.Event.CallHelpline -> dialSupportLine()
                }
            }
        }
    }

    override fun attachToView(fragment: Fragment?, view: View) {
        // The cast throws ClassCastException for any fragment that is not a ChildFragment.
        insetsHelper.applyTo(fragment as ChildFragment, view)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SettingsBinding
        get() = SettingsBinding::inflate

    fun sendFeedbackEmail() {
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // EXTRA_EMAIL must be a String array, because a lone String is not read as a
            // recipient.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(2132083414)))
            putExtra(Intent.EXTRA_SUBJECT, getString(2132083415))
        }.also {
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // intent.
            startActivity(it, null)
        }
    }

    fun dialSupportLine() {
        Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            data = Uri.parse("tel:${getString(2132083412)}")
        }.also {
            startActivity(it, null)
        }
    }
}

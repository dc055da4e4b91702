package app.ui.handlers

import app.listener.MediaSessionController
import de.bellarex.settings.ui.SettingsFragment

/** The settings screen's view model, whose row actions UiEventCollector kind 2 binds. */
internal val SettingsFragment.viewModel
    get() = settingsViewModel

/**
 * Connects the media controller again once the network is back (UiEventCollector kind 5); a
 * controller that is still connected is kept.
 */
internal fun MediaSessionController.reconnect() = connect()

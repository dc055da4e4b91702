package de.bellarex.common.tracking

import app.event.NamedEvent

/**
 * Analytics name of the register form's e-mail alert (SettingsRegisterFragment.onDialogResult),
 * in the style of app.analytics.events.SettingsRegisterAbortWebview.
 */
object SettingsRegisterEvent : NamedEvent("settings_register_enter_email")

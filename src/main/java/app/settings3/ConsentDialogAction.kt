/*
 * Acts on one argument chosen by caseId. Case 0 handles a push switch for a settings fragment: it
 * turns push on directly, asks through a dialog before turning it off, or turns it off outright.
 * Any other case marks a Compose semantics receiver as a radio button and sets its state
 * description. The three constructor fields hold different types for each case, so the caller must
 * pass the combination that the chosen case casts to.
 */
package app.settings3

import app.analytics.events.SettingsPushMissingConsent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import de.bellarex.settings.R
import app.ui.binding2.SettingsScreenBinding
import de.bellarex.settings.ui.SettingsFragment

class ConsentDialogAction(
    private val caseId: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val consented: Boolean,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                val enabled = p1 as Boolean
                val fragment = primary as SettingsFragment
                // When consented is false, p1 is still cast to Boolean but is otherwise ignored,
                // and push is switched off.
                if (consented) {
                    if (enabled) {
                        fragment.settingsViewModel.setPushEnabled(true)
                    } else {
                        // The dialog's confirm action runs SettingsNavigationAction case 10, which
                        // opens consent settings. Its cancel action runs case 11, which launches
                        // subscriptionStateRefresh in the view model's scope.
                        val context = (secondary as SettingsScreenBinding).root.context
                        fragment.fragmentHelper.showAlertDialog(
                            context,
                            fragment.getString(R.string.settings_disable_push_hint_title),
                            fragment.getString(R.string.settings_disable_push_hint),
                            fragment.getString(R.string.settings_disable_push_action),
                            SettingsPushMissingConsent.instance,
                            SettingsNavigationAction(fragment, 10),
                            fragment.getString(android.R.string.cancel),
                            SettingsNavigationAction(fragment, 11),
                        )
                    }
                } else {
                    fragment.settingsViewModel.setPushEnabled(false)
                }
            }
            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.RadioButton
                // consented picks the description: true uses primary and false uses secondary, and
                // whichever is picked must be a String.
                val description = (if (consented) primary else secondary) as String
                receiver.stateDescription = description
            }
        }
    }
}

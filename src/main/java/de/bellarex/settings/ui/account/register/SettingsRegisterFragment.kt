/*
 * Shows the account registration form inside a container dialog run by the activity-scoped
 * ContainerViewModel. onViewCreated starts two collectors on the view lifecycle scope, one for
 * error messages and one through registerLifecycleCollector. It then wires the action button to
 * FormValidationListener, which ends in RegisterViewModel.onRegisterClick, and turns two phrases
 * of the terms sentence into bold clickable spans. Last, it asks the container to show this
 * fragment with a navigable header. As a DialogListener it picks an alert from the NavController's
 * current destination, and it treats a dismissal as a back click.
 */
package de.bellarex.settings.ui.account.register

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import app.event.SnackbarHelper
import dialog.DialogHeaderState
import de.bellarex.common.navigation.ContainerDialogFragment
import app.analytics.events.SettingsRegisterAbortWebview
import de.bellarex.common.tracking.SettingsRegisterEvent
import app.ui.fragment.HiltInjectedFragment
import app.ui.fragment.RegisterBindingInflater
import app.ui.fragment.RegisterViewModel
import app.ui.fragment.registerLifecycleCollector
import app.ui.validation.FormValidationListener
import de.bellarex.common.ui.span.ClickCallbackListener
import de.bellarex.settings.R
import app.ui.binding2.RegisterBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsRegisterFragment : HiltInjectedFragment<RegisterBinding>(), DialogListener {

    @Inject
    lateinit var alternateDialogHandler: SnackbarHelper

    @Inject
    lateinit var dialogHandler: SnackbarHelper

    override val screenName: String = "register"

    /**
     * registerViewModel lives only as long as this fragment, while settingsViewModel is shared
     * with the activity, so header, back, close and link events go to the container that hosts
     * this screen.
     */
    internal val registerViewModel: RegisterViewModel by viewModels()
    internal val settingsViewModel: ContainerViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RegisterBinding
        get() = RegisterBindingInflater

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Collection is bound to the view lifecycle and stops when the view is destroyed; each
        // emitted message becomes its own long snackbar on the fragment's root view.
        viewLifecycleOwner.lifecycleScope.launch {
            registerViewModel.errorMessages.collect { message ->
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
            }
        }
        // A successful registration closes the form (or goes on to payment) while resumed.
        viewLifecycleOwner.lifecycleScope.launch { registerLifecycleCollector(this@SettingsRegisterFragment, view) }
        with(binding.registerView) {
            binding.actionButton.text = context.getString(R.string.store_button_next)
            binding.lastLabel.isVisible = false
            // onRegisterClick is passed as onFormCompleted, so the view model is reached through
            // FormValidationListener and not directly from the click.
            binding.actionButton.setOnClickListener(FormValidationListener(binding, this, onFormCompleted = registerViewModel::onRegisterClick))
            // Starts disabled; only the checkbox listener below turns it on, so the terms box must
            // be ticked before the form can be submitted.
            binding.actionButton.isEnabled = false
            // Tapping the title acts as the header's back action.
            binding.titleView.setOnClickListener { settingsViewModel.dispatchBackClick() }
            // The action button is only usable once the terms checkbox is ticked
            binding.lastCheckBox.setOnCheckedChangeListener { _, isChecked -> binding.actionButton.isEnabled = isChecked }

            val t1 = resources.getString(R.string.store_text_service)
            val t2 = resources.getString(R.string.store_text_privacy)
            val ssb = SpannableString(resources.getString(R.string.store_tos_confirmation))

            val serviceDescEvent = ClickCallbackListener(settingsViewModel::onAGBClick)
            val tosDescEvent = ClickCallbackListener(settingsViewModel::onPrivacyClick)

            var startIndexService = ssb.indexOf(t1, 0, true)

            if (startIndexService != -1){
                val styledTextService = StyleSpan(Typeface.BOLD)
                val endIndexService = startIndexService + t1.length

                // The click span and the bold span share one range; EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge outside both spans.
                ssb.setSpan(serviceDescEvent,startIndexService,endIndexService,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                ssb.setSpan(styledTextService,startIndexService,endIndexService,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Same lookup for the privacy phrase; it is found independently, so either phrase can
            // be missing without affecting the other.
            var startIndexTOS = ssb.indexOf(t2, 0, true)

            if (startIndexTOS != -1){
                val styledTextTOS = StyleSpan(Typeface.BOLD)
                val endIndexTOS = startIndexTOS + t2.length

                ssb.setSpan(tosDescEvent,startIndexTOS,endIndexTOS,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                ssb.setSpan(styledTextTOS,startIndexTOS,endIndexTOS,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val style: TextView = binding.firstLabel
            style.setText(ssb)

            // LinkMovementMethod passes taps on the label to the click spans set on its text;
            // without it the spans are only drawn and taps do nothing.
            style.setMovementMethod(LinkMovementMethod.getInstance())
        }

        // NAVIGABLE with this screen's title.
        val navigable = DialogHeaderState.NAVIGABLE
        // The header takes all four flags from NAVIGABLE and only supplies this screen's
        // create-account title.
        settingsViewModel.showContent(this,
            DialogHeaderState(resources.getString(R.string.settings_account_create_account), navigable.isBackNavigationVisible,
                navigable.isCloseVisible, navigable.isSkipVisible, navigable.isHeaderCentered))
    }

    /**
     * The alert depends on the current destination. The web view alert destination gets the
     * leave-registration alert, and any other destination gets the email alert. Both close the
     * dialog through settingsViewModel.dispatchCloseClick.
     */
    override fun onDialogResult(containerDialogFragment: ContainerDialogFragment, navController: NavController) {
        // A null current destination does not match the id and falls into the email alert branch.
        if (navController.currentDestination?.id == R.id.show_alert_webview_dialog) {
            dialogHandler.showAlertDialog(requireContext(), getString(R.string.alert_cancel_register), getString(R.string.alert_cancel_register_description), getString(R.string.alert_cancel_register_return), SettingsRegisterAbortWebview.instance, settingsViewModel::dispatchCloseClick, getString(R.string.register_dialog_leave_page))
        } else {
            dialogHandler.showAlertDialog(requireContext(), getString(R.string.alert_enter_email), getString(R.string.alert_enter_email_description), getString(R.string.alert_enter_email_failure), SettingsRegisterEvent, settingsViewModel::dispatchCloseClick, getString(R.string.alert_error_dismiss))
        }
    }

    /**
     * A dismissal takes the same back path as tapping the title view.
     */
    override fun onDialogDismissed(containerDialogFragment: ContainerDialogFragment) {
        settingsViewModel.dispatchBackClick()
    }
}

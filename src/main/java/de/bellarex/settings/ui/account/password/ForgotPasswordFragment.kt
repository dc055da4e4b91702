package de.bellarex.settings.ui.account.password

import android.view.ViewGroup
import android.view.LayoutInflater
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import app.ui.binding.LoginFormBinding
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.common.navigation.ContainerDialogFragment
import de.bellarex.settings.R
import dialog.DialogHeaderState
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.navigation.NavController
import passwordscreen.InjectablePasswordFragment
import passwordscreen.PasswordResetBindingInflater
import passwordscreen.PasswordResetViewModel
import app.ui.binding2.PasswordResetBinding
import app.event.SnackbarHelper
import app.event.SnackbarType
import app.event.ToastPlacement

@AndroidEntryPoint
class ForgotPasswordFragment : InjectablePasswordFragment<PasswordResetBinding>(), DialogListener {

    override val screenName: String = "password_reset"

    @Inject
    lateinit var toastHandler: SnackbarHelper

    /**
     * Despite its name, this is the activity-scoped ContainerViewModel. It sets the dialog header
     * and handles back and close for this screen.
     */
    private val loginViewModel by activityViewModels<ContainerViewModel>()

    private val viewModel by viewModels<PasswordResetViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each reset outcome is shown as a toast on this screen.
                viewModel.results.collect { (success, message) -> showResult(this@ForgotPasswordFragment, success, message) }
            }
        }

        with(binding) {
            val onResetPasswordClick: (String, Context) -> Unit = viewModel::onResetPasswordClick
            passwordResetView.let { resetView ->
                // PasswordResetView's binding: container is the reset button, textLayout the
                // email form.
                val resetBinding = resetView.binding
                val emailBinding = resetBinding.textLayout as LoginFormBinding
                // Clears any error still shown on the email field each time the view is created.
                emailBinding.passwordLayout.error = null

                (resetBinding.container as MaterialButton).setOnClickListener {
                    // If the layout has no editText, the safe call yields null and toString()
                    // turns it into the string "null", not an empty string.
                    onResetPasswordClick(
                        emailBinding.passwordLayout.editText?.text.toString(),
                        resetView.context,
                    )
                }
            }

            // Only the title is replaced; back and close stay shown as on the NAVIGABLE header,
            // since this screen handles both (onDialogDismissed, onDialogResult).
            val navigable = DialogHeaderState.NAVIGABLE
            loginViewModel.showContent(
                this@ForgotPasswordFragment,
                DialogHeaderState(
                    getString(R.string.action_forgot_password), navigable.isBackNavigationVisible,
                    navigable.isCloseVisible, navigable.isSkipVisible, navigable.isHeaderCentered,
                ),
            )
        }
    }

    override fun onDialogDismissed(fragment: ContainerDialogFragment) {
        loginViewModel.dispatchBackClick()
    }

    override fun onDialogResult(fragment: ContainerDialogFragment, navController: NavController) {
        loginViewModel.dispatchCloseClick()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PasswordResetBinding
        get() = PasswordResetBindingInflater

    companion object {
        /**
         * A true success shows a Success snackbar and false shows an Error one. Both use the
         * DEFAULT placement (top) and are shown on this fragment's binding root.
         */
        @JvmStatic
        fun showResult(self: ForgotPasswordFragment, success: Boolean, message: String) {
            self.toastHandler.show(
                if (success) {
                    SnackbarType.Success
                } else {
                    SnackbarType.Error
                },
                ToastPlacement.DEFAULT,
                self.binding.root,
                message,
            )
        }
    }
}

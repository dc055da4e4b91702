package de.bellarex.settings.ui.account.password

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.BindingInflater
import com.google.android.material.button.MaterialButton
import commonbinding.ViewEmailInputBinding
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.common.navigation.ContainerDialogFragment
import de.bellarex.settings.R
import dialog.DialogHeaderState
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.NavigationController
import passwordscreen.InjectablePasswordFragment
import passwordscreen.PasswordResetBindingInflater
import passwordscreen.PasswordResetViewModel
import settingsbinding.FragmentForgotPasswordBinding
import app.event.SnackbarHelper
import app.event.SnackbarType
import snackbar.SnackbarVariant

@AndroidEntryPoint
class ForgotPasswordFragment : InjectablePasswordFragment<FragmentForgotPasswordBinding>(), DialogListener {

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
            }
        }

        with(binding) {
            val onResetPasswordClick: (String, Context) -> Unit = viewModel::onResetPasswordClick
            passwordResetView.let { resetView ->
                val resetBinding = resetView.resetBinding
                val emailBinding = resetBinding.emailInput as ViewEmailInputBinding
                // Clears any error still shown on the email field each time the view is created.
                emailBinding.emailLayout.error = null

                (resetBinding.resetButton as MaterialButton).setOnClickListener {
                    // If emailLayout has no editText, the safe call yields null and toString()
                    // turns it into the string "null", not an empty string.
                    onResetPasswordClick(
                        emailBinding.emailLayout.editText?.text.toString(),
                        resetView.context,
                    )
                }
            }

            // Only the title is replaced. copy keeps every other header field at its DEFAULT
            // value.
            loginViewModel.setHeader(
                this@ForgotPasswordFragment,
                DialogHeaderState.DEFAULT.copy(
                    title = getString(R.string.action_forgot_password),
                ),
            )
        }
    }

    override fun onBackRequested(fragment: ContainerDialogFragment, navController: NavigationController) {
        loginViewModel.navigateBack()
    }

    override fun onCloseRequested(fragment: ContainerDialogFragment) {
        loginViewModel.closeDialog()
    }

    override fun bindingInflater(): BindingInflater = PasswordResetBindingInflater

    companion object {
        /**
         * A true success shows a Success snackbar and false shows an Error one. Both use the
         * STANDARD variant and are shown on this fragment's binding root.
         */
        @JvmStatic
        fun showResult(self: ForgotPasswordFragment, success: Boolean, message: String) {
            self.toastHandler.show(
                if (success) {
                    SnackbarType.Success
                } else {
                    SnackbarType.Error
                },
                SnackbarVariant.STANDARD,
                self.binding.root,
                message,
            )
        }
    }
}

package de.bellarex.settings.ui.account.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.ScreenComponent
import bindings.BindingInflater
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.common.navigation.ContainerDialogFragment
import delegates.ViewAttachDelegate
import dialog.DialogScreenComponent
import kotlinx.coroutines.launch
import loginscreen.InjectableLoginFragment
import app.settings.login.LoginBindingInflater
import loginscreen.LoginViewModel
import navigation.NavigationController
import settingsbinding.FragmentSettingsLoginBinding

@AndroidEntryPoint
class SettingsLoginFragment : InjectableLoginFragment<FragmentSettingsLoginBinding>(), DialogListener {

    private val attachDelegate = ViewAttachDelegate(27)

    override val screenName: String = "login"

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity. loginViewModel below belongs to this fragment alone.
     */
    private val viewModel by activityViewModels<ContainerViewModel>()

    private val loginViewModel by viewModels<LoginViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachToView(this, binding.root)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }

        setupClickListeners()
    }

    /**
     * Back and close are both passed to the activity-scoped ContainerViewModel, not handled in
     * this fragment.
     */
    override fun onBackRequested(fragment: ContainerDialogFragment, navController: NavigationController) {
        containerViewModel().navigateBack()
    }

    override fun onCloseRequested(fragment: ContainerDialogFragment) {
        containerViewModel().closeDialog()
    }

    private fun setupClickListeners() {
        binding.let {
            val onLoginClick: (String, String) -> Unit = loginViewModel::onLoginClick
            val onRegisterClick = {
                navigate(
                    SettingsLoginFragmentDirections.actionToSelectSubscription(),
                )
            }
            val onForgotPasswordClick = {
                navigate(
                    SettingsLoginFragmentDirections.actionToForgotPassword()
                )
            }

            val formBinding = it.loginView.loginBinding
            // Email and password are read when the button is clicked, so the current field
            // contents are sent. Empty fields arrive as empty strings.
            formBinding.loginButton.setOnClickListener {
                onLoginClick(
                    formBinding.emailInput.text.toString(),
                    formBinding.passwordInput.text.toString(),
                )
            }
            formBinding.registerButton.setOnClickListener { onRegisterClick() }
            formBinding.forgotPasswordButton.setOnClickListener { onForgotPasswordClick() }
        }
    }

    /**
     * The cast assumes every component passed in is a DialogScreenComponent. Any other
     * ScreenComponent throws ClassCastException here.
     */
    override fun attachToView(component: ScreenComponent, view: View) {
        attachDelegate.attach(
            component as DialogScreenComponent, view,
        )
    }

    override fun bindingInflater(): BindingInflater = LoginBindingInflater

    fun containerViewModel(): ContainerViewModel = viewModel
}

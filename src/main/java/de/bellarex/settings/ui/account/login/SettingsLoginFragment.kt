/*
 * Shows the login form inside a container dialog. On view creation it attaches itself, collects
 * the login state and the login events while STARTED, and then wires the form's links. The login
 * button passes the two typed values to LoginViewModel. The register and forgot-password links
 * navigate to their screens. Dismiss and result callbacks from the container become back and close
 * clicks on the activity-wide ContainerViewModel.
 */
package de.bellarex.settings.ui.account.login

import android.view.ViewGroup
import android.view.LayoutInflater
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.fragment.app.Fragment
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.common.navigation.ContainerDialogFragment
import app.ui.ViewInjector
import base.BaseFragment
import kotlinx.coroutines.launch
import loginscreen.InjectableLoginFragment
import app.settings.login.LoginBindingInflater
import app.settings.login.LoginViewModel
import app.settings.login.loginEvents
import app.settings.login.observeLoginState
import androidx.navigation.NavController
import de.bellarex.settings.databinding.FragmentSettingsLoginBinding

/**
 * Hilt injects this fragment's dependencies only because of this annotation.
 */
@AndroidEntryPoint
class SettingsLoginFragment : InjectableLoginFragment<FragmentSettingsLoginBinding>(), DialogListener {

    /**
     * There is one delegate per fragment instance, and attachToView routes every attach through
     * it.
     */
    private val attachDelegate = ViewInjector(27)

    override val screenName: String = "login"

    /**
     * Scoped to the activity, so the back and close dispatches here reach the container shared
     * with other screens.
     */
    private val viewModel by activityViewModels<ContainerViewModel>()

    /**
     * Scoped to this fragment rather than the activity.
     */
    internal val loginViewModel by viewModels<LoginViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching happens before the collectors launch and before any listener is set.
        attachToView(this, binding.root)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The login result (field errors, then navigation) and the dialog header.
                launch { observeLoginState() }
                launch { loginEvents() }
            }
        }

        setupClickListeners()
    }

    /**
     * A dismissed dialog counts as a back press.
     */
    override fun onDialogDismissed(fragment: ContainerDialogFragment) {
        containerViewModel().dispatchBackClick()
    }

    /**
     * A dialog result counts as a close press.
     */
    override fun onDialogResult(fragment: ContainerDialogFragment, navController: NavController) {
        containerViewModel().dispatchCloseClick()
    }

    private fun setupClickListeners() {
        binding.let {
            // Taking this bound reference reads loginViewModel, so its lazy view model is created
            // here if it does not exist yet.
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

            // LoginView's binding: actionButton logs in, messageView is the register link and
            // titleView the forgot-password link; the two forms hold email and password.
            val formBinding = it.loginView.binding
            formBinding.actionButton.setOnClickListener {
                onLoginClick(
                    formBinding.primarySection.emailField.text.toString(),
                    formBinding.secondarySection.emailField.text.toString(),
                )
            }
            formBinding.messageView.setOnClickListener { onRegisterClick() }
            formBinding.titleView.setOnClickListener { onForgotPasswordClick() }
        }
    }

    /**
     * The cast assumes every component passed in is a BaseFragment. Any other fragment, or
     * null, throws ClassCastException here.
     */
    override fun attachToView(component: Fragment?, view: View) {
        attachDelegate.inject(
            component as BaseFragment, view,
        )
    }

    /**
     * The same inflater function is returned on every read.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsLoginBinding
        get() = LoginBindingInflater

    /**
     * Exposes the private activity-scoped view model. The first call creates it lazily.
     */
    fun containerViewModel(): ContainerViewModel = viewModel
}

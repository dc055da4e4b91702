/*
 * Shows a login form inside a container dialog. On view creation it attaches itself and, while
 * STARTED, collects LoginViewModel's state. The password error follows each emitted state, and a
 * Success closes the dialog. The single button sends the email and password text to onLoginClick.
 * Back and close from the container are forwarded to the activity-wide ContainerViewModel.
 */
package de.bellarex.settings.ui.account.oneclick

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
import com.google.android.material.button.MaterialButton
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import de.bellarex.common.navigation.ContainerDialogFragment
import app.ui.ViewInjector
import base.BaseFragment
import kotlinx.coroutines.launch
import app.settings.login.LoginViewModel
import androidx.navigation.NavController
import oneclickscreen.InjectableOneClickFragment
import oneclickscreen.OneClickCancelLoginBindingInflater
import app.ui.binding.LoginFormBinding
import app.ui.binding2.OneClickCancelLoginBinding
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import de.bellarex.settings.R

class OneClickCancelLoginFragment :
    InjectableOneClickFragment<OneClickCancelLoginBinding>(), DialogListener {

    /**
     * There is one delegate per fragment instance, used by attachToView.
     */
    private val attachDelegate = ViewInjector(27)

    override val screenName: String = "login"

    /**
     * Shared with the activity, so back and close dispatches reach the container.
     */
    private val viewModel by activityViewModels<ContainerViewModel>()

    /**
     * Scoped to this fragment.
     */
    private val loginViewModel by viewModels<LoginViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachToView(this, binding.root)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The login result: refused shows the error under the password, signed in closes
                // the dialog (the settings screen then opens the plan that matches).
                launch {
                    // Each emitted state is handled in order. If the view stops below STARTED,
                    // collection is cancelled and restarts on the next start.
                    loginViewModel.state.collect {
                        // textLayout must be a LoginFormBinding; otherwise this cast throws
                        // ClassCastException.
                        val password = (binding.loginView.binding.textLayout as LoginFormBinding).passwordLayout
                        // Any state other than StationFailure clears the error. For example, a
                        // StationFailure followed by a Success shows the message and then removes
                        // it.
                        password.error = if (it is StationFailure) getString(R.string.passwordError) else null
                        // Only Success closes the dialog; other states leave it open.
                        if (it is Success) containerViewModel().dispatchCloseClick()
                    }
                }
            }
        }

        // Listeners are set again each time a view is created, so they never outlive the binding
        // they read.
        binding.let {
            val onLoginClick: (String, String) -> Unit = loginViewModel::onLoginClick
            // OneClickCancelLoginView's binding: firstHolder is the button, secondHolder and
            // textLayout the email and password forms.
            val formBinding = it.loginView.binding
            (formBinding.firstHolder as MaterialButton).setOnClickListener {
                onLoginClick(
                    (formBinding.secondHolder as LoginFormBinding).emailField.text.toString(),
                    (formBinding.textLayout as LoginFormBinding).emailField.text.toString(),
                )
            }
        }
    }

    /**
     * A dismissed dialog is treated as a back press.
     */
    override fun onDialogDismissed(fragment: ContainerDialogFragment) {
        containerViewModel().dispatchBackClick()
    }

    /**
     * A dialog result is treated as a close press.
     */
    override fun onDialogResult(fragment: ContainerDialogFragment, navController: NavController) {
        containerViewModel().dispatchCloseClick()
    }

    /**
     * Throws ClassCastException if the component is not a BaseFragment.
     */
    override fun attachToView(component: Fragment?, view: View) {
        attachDelegate.inject(
            component as BaseFragment,
            view,
        )
    }

    /**
     * The same inflater function is returned on every read.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> OneClickCancelLoginBinding
        get() = OneClickCancelLoginBindingInflater

    /**
     * Exposes the private activity-scoped view model, created lazily on the first call.
     */
    fun containerViewModel(): ContainerViewModel = viewModel
}

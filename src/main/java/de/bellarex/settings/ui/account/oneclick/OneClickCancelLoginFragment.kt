package de.bellarex.settings.ui.account.oneclick

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.ScreenComponent
import bindings.BindingInflater
import com.google.android.material.button.MaterialButton
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import de.bellarex.common.navigation.ContainerDialogFragment
import delegates.ViewAttachDelegate
import dialog.DialogScreenComponent
import kotlinx.coroutines.launch
import loginscreen.LoginViewModel
import navigation.NavigationController
import oneclickscreen.InjectableOneClickFragment
import oneclickscreen.OneClickCancelLoginBindingInflater
import settingsbinding.FragmentOneClickCancelLoginBinding

class OneClickCancelLoginFragment :
    InjectableOneClickFragment<FragmentOneClickCancelLoginBinding>(), DialogListener {

    private val attachDelegate = ViewAttachDelegate(27)

    /**
     * Same screenName as SettingsLoginFragment, so both screens report under "login".
     */
    override val screenName: String = "login"

    private val viewModel by activityViewModels<ContainerViewModel>()

    private val loginViewModel by viewModels<LoginViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachToView(this, binding.root)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }

        // Only the login button is wired here. This form has no register or forgot-password
        // actions.
        binding.let {
            val onLoginClick: (String, String) -> Unit = loginViewModel::onLoginClick
            val formBinding = it.oneClickView.oneClickBinding
            (formBinding.loginButton as MaterialButton).setOnClickListener {
                // Field values are read at click time, and empty fields are sent as empty strings.
                onLoginClick(
                    formBinding.emailInput.text.toString(),
                    formBinding.passwordInput.text.toString(),
                )
            }
        }
    }

    override fun onBackRequested(fragment: ContainerDialogFragment, navController: NavigationController) {
        containerViewModel().navigateBack()
    }

    override fun onCloseRequested(fragment: ContainerDialogFragment) {
        containerViewModel().closeDialog()
    }

    /**
     * Throws ClassCastException if the component is not a DialogScreenComponent.
     */
    override fun attachToView(component: ScreenComponent, view: View) {
        attachDelegate.attach(
            component as DialogScreenComponent,
            view,
        )
    }

    override fun bindingInflater(): BindingInflater = OneClickCancelLoginBindingInflater

    fun containerViewModel(): ContainerViewModel = viewModel
}

package de.bellarex.settings.ui.account

import accessibility.AccessibilityType
import settings.account.AccountViewModel
import settings.account.InjectableFragment
import settings.account.SettingsAccountBindingInflater
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.BindingInflater
import com.google.android.gms.internal.measurement.D
import com.google.android.gms.internal.measurement.e2_2
import compat.Api28ViewHelper
import container.AccountActionHandler
import app.dialog.ContainerViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import settingsbinding.FragmentSettingsAccountBinding
import app.event.SnackbarHelper

@AndroidEntryPoint
class SettingsAccountFragment :
    InjectableFragment<FragmentSettingsAccountBinding>() {

    @Inject
    lateinit var logoutHandler: AccountActionHandler

    @Inject
    lateinit var deleteHandler: AccountActionHandler

    @Inject
    lateinit var toastHandler: SnackbarHelper

    val accountViewModel: AccountViewModel by viewModels()
    private val settingsViewModel: ContainerViewModel by activityViewModels()

    /**
     * setupScreen also runs on every resume, so the button orientation and header focus are
     * reapplied each time the screen returns, not only when the view is first created.
     */
    override fun onResume() {
        super.onResume()
        setupScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachToView(this, binding.root)
        setupScreen()

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            }
        }
    }

    override val screenName: String?
        get() = null

    override fun bindingInflater(): BindingInflater {
        return SettingsAccountBindingInflater
    }

    fun setupScreen() {
        binding.let {
            // The button row's orientation follows the result of e2_2.A for the root view's
            // context: true stacks the buttons vertically, false places them side by side.
            val orientation =
                if (e2_2.A(it.root.context)
                ) LinearLayout.VERTICAL
                else LinearLayout.HORIZONTAL
            it.buttonLayout.orientation = orientation

            it.headerLayout.D(AccessibilityType.TEXT)
            it.infoLayout.D()
            it.buttonLayout.D()
        }

        // On API 28 and above, focus is set through Api28ViewHelper; older versions set
        // isFocusable directly on the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Api28ViewHelper.makeFocusable(binding.headerLayout)
        } else {
            binding.headerLayout.isFocusable = true
        }
    }

    /**
     * The two layouts are always set to opposite visibility, so exactly one of them is shown at a
     * time.
     */
    fun setLoading(loading: Boolean) {
        binding.let {
            it.contentLayout.visibility = if (loading) LinearLayout.GONE else LinearLayout.VISIBLE
            it.loadingLayout.visibility = if (loading) LinearLayout.VISIBLE else LinearLayout.GONE
        }
    }
}

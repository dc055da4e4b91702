/*
 * Builds the account settings screen: on view creation it attaches the fragment to its root view,
 * lays out the screen, and runs four collectors while the view is at least STARTED. Each collector
 * is given the fragment itself. setupScreen runs again on every onResume, so the layout and focus
 * choices follow the context at that point. setLoading swaps the content for a progress container.
 */
package de.bellarex.settings.ui.account

import android.view.ViewGroup
import android.view.LayoutInflater
import accessibility.AccessibilityType
import settings.account.AccountViewModel
import settings.account.InjectableFragment
import settings.account.SettingsAccountBindingInflater
import settings.account.SettingsAccountDialogCollector
import settings.account.SettingsAccountErrorCollector
import settings.account.SettingsAccountLogoutCollector
import settings.account.SettingsAccountNavigationCollector
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.internal.measurement.D
import com.google.android.gms.internal.measurement.e2_2
import app.dialog.NavEntry
import app.dialog.ContainerViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui.binding2.MainSettingsBinding
import app.event.SnackbarHelper

@AndroidEntryPoint
class SettingsAccountFragment :
    InjectableFragment<MainSettingsBinding>() {

    // The dialog entries SettingsAccountEventHandler hands to the container for login and
    // register.
    @Inject
    lateinit var loginTarget: NavEntry

    @Inject
    lateinit var registerTarget: NavEntry

    @Inject
    lateinit var dialogHandler: SnackbarHelper

    /**
     * Scoped to this fragment, while settingsViewModel is scoped to the activity and so is shared
     * with the other screens.
     */
    val accountViewModel: AccountViewModel by viewModels()
    /** Kept as the Lazy itself: SettingsAccountEventHandler reads .value. */
    val settingsViewModel = activityViewModels<ContainerViewModel>()

    override fun onResume() {
        super.onResume()
        // This reruns the layout choice each time the fragment resumes, not only when the view is
        // created.
        setupScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The fragment is attached before setupScreen and before any collector starts.
        attachToView(this, binding.root)
        setupScreen()

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view drops below STARTED and launched anew
            // each time it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The account state, the routes to login/register/profile, the logout
                // confirmation and the message dialog.
                launch { SettingsAccountDialogCollector(this@SettingsAccountFragment) }
                // Each collector gets its own launch, so a collector that keeps suspending does
                // not hold back the others.
                launch { SettingsAccountNavigationCollector(this@SettingsAccountFragment) }
                launch { SettingsAccountLogoutCollector(this@SettingsAccountFragment) }
                launch { SettingsAccountErrorCollector(this@SettingsAccountFragment) }
            }
        }
    }

    /**
     * Always null for this screen.
     */
    override val screenName: String?
        get() = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MainSettingsBinding
        get() = SettingsAccountBindingInflater

    /**
     * This reads binding, so it may only run while the view exists.
     */
    fun setupScreen() {
        binding.let {
            // If e2_2.A returns true for the root context, the button row stacks vertically; if it
            // returns false, the buttons sit side by side.
            val orientation =
                if (e2_2.A(it.root.context)
                ) LinearLayout.VERTICAL
                else LinearLayout.HORIZONTAL
            it.buttonRow.orientation = orientation

            it.headerLayout.D(AccessibilityType.TEXT)
            it.listRows.D()
            it.buttonRow.D()
        }

        // On API 28 and above the header is made screen-reader focusable; older versions set
        // isFocusable directly on the header.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.headerLayout.isScreenReaderFocusable = true
        } else {
            binding.headerLayout.isFocusable = true
        }
    }

    /**
     * The two views always get opposite visibility. For example, true gives content GONE and
     * progress VISIBLE, and GONE also frees the content's layout space.
     */
    fun setLoading(loading: Boolean) {
        binding.let {
            it.contentLayout.visibility = if (loading) LinearLayout.GONE else LinearLayout.VISIBLE
            it.progressContainer.visibility = if (loading) LinearLayout.VISIBLE else LinearLayout.GONE
        }
    }
}

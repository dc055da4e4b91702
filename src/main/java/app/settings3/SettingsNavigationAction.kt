/*
 * Maps a caseId to one argument-free action on the settings fragment. The actions are: opening the
 * store URL, showing the container dialog with a timeline source, opening one settings web view,
 * launching a view-model coroutine, dialing support, sending feedback or opening consent settings.
 * Several ids share an action: 8 and 18, 9 and 17, and 10 and 16. Any id outside 0 to 18 shows the
 * container dialog with the NEWS source.
 */
package app.settings3

import android.content.ActivityNotFoundException
import android.content.Intent
import timber.log.Timber
import android.net.Uri
import androidx.lifecycle.viewModelScope
import de.bellarex.common.navigation.SettingsWebViewType
import de.bellarex.settings.R
import de.bellarex.settings.ui.SettingsFragment
import kotlinx.coroutines.launch

class SettingsNavigationAction(
    private val fragment: SettingsFragment,
    private val caseId: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            0 -> {
                val url = fragment.getString(R.string.app_store_url)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // If no installed app handles ACTION_VIEW for this URL, startActivity throws
                // ActivityNotFoundException; the settings stay as they are.
                try {
                    fragment.startActivity(intent, null)
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e, "No app opens %s", url)
                }
            }
            // Cases 1 and 4 and the default all show the container dialog with the current
            // userViewModel value. They differ only in the source passed: QUALITY, null or NEWS.
            1 ->
                fragment.settingsViewModel.showContainerDialog(
                    fragment.userViewModel.value, TimelineSource.QUALITY
                )
            // Each web-view case passes one SettingsWebViewType to the view model, which decides
            // how that page is opened.
            2 ->
                fragment.settingsViewModel.openSettingsWebView(SettingsWebViewType.SELECT)
            3 ->
                fragment.settingsViewModel.openSettingsWebView(SettingsWebViewType.DEVICES)
            4 ->
                fragment.settingsViewModel.showContainerDialog(
                    fragment.userViewModel.value, null
                )
            5 ->
                fragment.settingsViewModel.openSettingsWebView(SettingsWebViewType.FAQ)
            6 -> {
                val viewModel = fragment.settingsViewModel
                val mainViewModel = fragment.userViewModel.value
                // The coroutine runs in the settings view model's scope, so it is cancelled when
                // that view model is cleared rather than with the fragment's view.
                viewModel.viewModelScope.launch(
                    block = { containerDialogSuspendFunction(viewModel, mainViewModel) }
                )
            }
            7 ->
                fragment.settingsViewModel.openSettingsWebView(SettingsWebViewType.CONTACT)
            8 -> fragment.dialSupportLine()
            9 ->
                fragment.sendFeedbackEmail()
            // activity is null when the fragment is not attached, and then nothing happens. The
            // same holds for case 16.
            10 ->
                fragment.activity?.let { fragment.settingsViewModel.showConsentSettings(it) }
            // Used as the cancel action of ConsentDialogAction's disable-push dialog, and started
            // in the view model's scope.
            11 -> {
                val viewModel = fragment.settingsViewModel
                viewModel.viewModelScope.launch { subscriptionStateRefresh(viewModel) }
            }
            12 ->
                fragment.settingsViewModel.openSettingsWebView(SettingsWebViewType.ACCESSIBILITY)
            13 ->
                fragment.settingsViewModel.openSettingsWebView(SettingsWebViewType.IMPRINT)
            14 ->
                fragment.settingsViewModel.openSettingsWebView(SettingsWebViewType.DATA_PRIVACY)
            15 ->
                fragment.settingsViewModel.openSettingsWebView(SettingsWebViewType.TERMS_OF_USE)
            16 ->
                fragment.activity?.let { fragment.settingsViewModel.showConsentSettings(it) }
            17 -> fragment.sendFeedbackEmail()
            18 -> fragment.dialSupportLine()
            else ->
                fragment.settingsViewModel.showContainerDialog(
                    fragment.userViewModel.value, TimelineSource.NEWS
                )
        }
    }
}

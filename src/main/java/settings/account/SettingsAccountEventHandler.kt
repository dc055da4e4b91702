/*
 * One FlowCollector serves four account-screen flows, and the caseIndex its collector passes in
 * picks the behaviour. Index 0 navigates for routes, 1 renders uiState into the fragment's
 * binding, 2 opens the log-out confirmation, and any other index shows the current message text in
 * a centered dialog. Values are cast without checks, so a flow of the wrong type throws
 * ClassCastException. Branches using requireContext throw IllegalStateException if the fragment is
 * detached when a value arrives.
 */
package settings.account

import android.graphics.Paint
import android.net.Uri
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.binding2.MainSettingsBinding
import de.bellarex.settings.ui.account.SettingsAccountFragment
import app.event.SnackbarHelper
import kotlin.NoWhenBranchMatchedException
import app.dialog.ContainerViewModel
import app.dialog.Destination
import app.dialog.LoginDestination
import app.dialog.NavEntry
import app.dialog.Route
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import app.analytics.events.SettingsLogout
import kotlinx.coroutines.flow.FlowCollector

class SettingsAccountEventHandler(
    private val fragment: SettingsAccountFragment,
    private val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Destination routes open a dialog, while any other route navigates to its own
                // uri.
                val event = value as Route
                if (event is Destination) {
                    // LoginDestination picks the fragment's loginTarget, and every other
                    // Destination falls back to registerTarget.
                    val dialog: NavEntry = if (event is LoginDestination) {
                        fragment.loginTarget
                    } else {
                        fragment.registerTarget
                    }
                    (fragment.settingsViewModel.value as ContainerViewModel).showRequest(dialog)
                    fragment.findNavController().navigate(Uri.parse("exampleapp://dialog_container"))
                } else {
                    fragment.findNavController().navigate(event.uri)
                }
            }
            1 -> {
                val content = value as StationResult
                // Any result other than Success only turns the loading state on, and the views
                // keep their earlier content.
                if (content is Success) {
                    // The data is cast to Context2 and split three ways: LoggedIn, the
                    // NullAccountCallbacks.instance singleton compared by equality, and anything
                    // else, which throws NoWhenBranchMatchedException.
                    val context = content.data as Context2
                    if (context is LoggedIn) {
                        val binding = fragment.binding as MainSettingsBinding
                        val loggedIn = fragment.getString(2132083344)
                        val message = binding.messageText
                        message.setText(loggedIn)
                        val titleView = binding.titleText
                        // 0 is View.VISIBLE, and 8, used below, is View.GONE.
                        titleView.setVisibility(0)
                        // This replaces the resource string set just before, so the message view
                        // ends up showing userMail.
                        message.setText(context.userMail)
                        message.setOnClickListener(AccountClickListener(fragment, 0))
                        val subscription = context.userSubscription
                        // A null subscription title falls back to the labelRes string of its type.
                        // A non-null title, even an empty one, is used as is.
                        val title = subscription.title ?: fragment.getString(subscription.type.labelRes)
                        titleView.setText(title)
                        binding.progressContainer.setVisibility(8)
                        val logOut = fragment.getString(2132083339)
                        val button = binding.button
                        button.setText(logOut)
                        // Listener indexes 0 to 2 are attached in the logged-in layout, and 3 and
                        // 4 in the logged-out one.
                        button.setOnClickListener(AccountClickListener(fragment, 1))
                        binding.listRows.setVisibility(8)
                        val buttonContainer = binding.buttonRow
                        buttonContainer.setVisibility(0)
                        buttonContainer.setOnClickListener(AccountClickListener(fragment, 2))
                        fragment.setLoading(false)
                    } else if (context == NullAccountCallbacks.instance) {
                        val c = fragment.binding as MainSettingsBinding
                        val loading = fragment.getString(2132083345)
                        val message = c.messageText
                        message.setText(loading)
                        val titleView = c.titleText
                        titleView.setVisibility(8)
                        c.progressContainer.setVisibility(0)
                        val login = fragment.getString(2132083340)
                        val button = c.button
                        button.setText(login)
                        button.setOnClickListener(AccountClickListener(fragment, 3))
                        val listRows = c.listRows
                        listRows.setVisibility(0)
                        listRows.setOnClickListener(AccountClickListener(fragment, 4))
                        val subtitleView = c.subtitleText
                        // OR keeps the existing paint flags and adds underlining, so repeated
                        // emissions leave the underline flag set only once.
                        val flags = subtitleView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG
                        subtitleView.setPaintFlags(flags)
                        val buttonContainer = c.buttonRow
                        val visibility = 8
                        buttonContainer.setVisibility(visibility)
                        fragment.setLoading(false)
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                } else {
                    fragment.setLoading(true)
                }
            }
            2 -> {
                val snackbarHelper: SnackbarHelper = fragment.dialogHandler
                val dialogContext = fragment.requireContext()
                // A bound reference to onLogOutConfirmationClick and the SettingsLogout instance
                // are passed to the helper, which decides when to use them. The emitted value is
                // ignored.
                val errorDialog = fragment.accountViewModel::onLogOutConfirmationClick
                val func = SettingsLogout.instance
                val logOut = fragment.getString(2132082991)
                val logOutMessage = fragment.getString(2132082988)
                val yes = fragment.getString(2132082990)
                val no = fragment.getString(2132082989)
                snackbarHelper.showAlertDialog(
                    dialogContext,
                    logOut,
                    logOutMessage,
                    yes,
                    func,
                    errorDialog,
                    no
                )
            }
            else -> {
                // Shows the message view's current text in a plain dialog; the emitted value
                // itself is not used.
                val dialogBuilder = MaterialAlertDialogBuilder(fragment.requireContext())
                val error = fragment.binding as MainSettingsBinding
                val message = error.messageText.getText()
                dialogBuilder.setMessage(message)
                val builtDialog = dialogBuilder.create()
                val alertDialog = builtDialog
                alertDialog.show()
                // The message view is looked up after show(), since an AlertDialog builds its
                // content views when shown. If the view is absent, the gravity step is skipped.
                val messageView = alertDialog.findViewById(android.R.id.message) as TextView?
                if (messageView != null) {
                    // 17 is Gravity.CENTER, which centers the message text.
                    messageView.setGravity(17)
                }
            }
        }
    }
}

package de.bellarex.app.start

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import de.bellarex.app.R

/**
 * The buttons of EntryActivity's update dialog (UiEventCollector kind 13): kind 0 ("update") opens
 * the app's store page and closes the start screen; kind 1 ("later", offered for a recommended
 * update only) goes on with the start at the consent step, which the update check left out.
 */
class UpdateDialogClickListener(private val activity: EntryActivity, private val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.app_store_url))))
                activity.finish()
            }
            else -> {
                activity.startAllowed = true
                activity.viewModel.checkConsentAndNavigate(activity) { activity.showLoading() }
            }
        }
    }
}

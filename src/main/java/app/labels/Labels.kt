package app.labels

import app.dialog.LabelProvider
import de.bellarex.common.R

/**
 * The nav graphs that the dialog container inflates for a NavEntry (DialogEventHandler passes
 * getLabelRes() to NavInflater.inflate): the login flow, the payment flow and the one-click
 * cancellation flow.
 */
enum class Labels(private val graphRes: Int) : LabelProvider {
    PRIMARY(R.navigation.dialog_login_graph),
    SECONDARY(R.navigation.dialog_payment_graph),
    CANCELLATION(R.navigation.dialog_one_click_cancel_graph);

    override fun getLabelRes(): Int = graphRes
}

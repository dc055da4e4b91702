package app.player.actions

import app.billing.PaymentOption

/**
 * The click of a player banner as a () -> Unit: kind 1 (the free banner) hands [option] to
 * [handler]; other kinds do nothing.
 */
class PaymentClickAction(
    private val kind: Int,
    private val handler: PaymentClickHandler,
    private val option: PaymentOption?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> handler.onPaymentClick(option)
        }
    }
}

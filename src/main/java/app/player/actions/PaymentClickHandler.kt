package app.player.actions

import app.billing.PaymentOption

/** Opens the paywall from a player banner, with the banner's [PaymentOption] if it has one. */
fun interface PaymentClickHandler {
    fun onPaymentClick(option: PaymentOption?)
}

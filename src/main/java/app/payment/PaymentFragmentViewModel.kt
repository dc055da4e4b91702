package app.payment

import de.bellarex.payment.ui.paywall.PaymentFragment

/** The fragment's paywall view model, under the property name its collectors read. */
internal val PaymentFragment.paywallViewModel: PaymentViewModel
    get() = getPaywallViewModel()

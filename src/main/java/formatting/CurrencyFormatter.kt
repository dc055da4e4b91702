package formatting

import javax.inject.Inject

/**
 * The paywall's price formatter, injected into PaymentFragment by its Hilt base (built with no
 * dependencies). No member of it is called yet: the prices the paywall shows come formatted from
 * Play Billing's product details.
 */
class CurrencyFormatter @Inject constructor()

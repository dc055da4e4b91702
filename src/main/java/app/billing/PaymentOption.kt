package app.billing

/**
 * The offer that a player banner opens the paywall with: [selectAdFree] preselects the ad-free
 * plan (PaymentDestination's selectAdFree).
 */
data class PaymentOption(val selectAdFree: Boolean)

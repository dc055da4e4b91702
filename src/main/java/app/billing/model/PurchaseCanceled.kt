package app.billing.model

/** The user canceled the purchase flow. */
object PurchaseCanceled

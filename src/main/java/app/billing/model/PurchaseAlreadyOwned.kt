package app.billing.model

/** Play reports that the user already owns the product. */
object PurchaseAlreadyOwned

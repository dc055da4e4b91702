package app.billing.model

/** The backend accepted a purchase query. */
object RequestSuccess

package app.billing.model

/** The backend purchase query failed with [throwable]. */
data class RequestFailure(val throwable: Throwable)

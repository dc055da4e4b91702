package app.payment

/** The paywall's request to write to the support (the error page's support link). */
internal data object SupportRequest

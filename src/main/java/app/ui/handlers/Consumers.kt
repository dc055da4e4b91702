package app.ui.handlers

/**
 * Receives the two values of a small form: the email and the context (password reset), or a
 * password and its confirmation.
 */
typealias StringPairConsumer = (String, Any) -> Unit

/** Receives a valid registration form: email, password and the newsletter opt-in. */
typealias CredentialsConsumer = (String, String, Boolean) -> Unit

package settings.account

/**
 * The logged-out account state (see NullAccountCallbacks).
 */
interface AccountCallbacks : Context2

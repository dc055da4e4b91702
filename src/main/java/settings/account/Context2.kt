package settings.account

/**
 * The account screen's state: LoggedIn, or the logged-out NullAccountCallbacks.instance.
 */
interface Context2

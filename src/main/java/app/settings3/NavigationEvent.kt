package app.settings3

/**
 * An event of the settings screen's eventFlow that asks the screen to go somewhere.
 */
interface NavigationEvent

/**
 * The subscription screens that navigateBySubscription picks from the subscription's type and
 * status: no subscription, active, suspended, or any other status.
 */
object ShowNoSubscription : NavigationEvent

object ShowActiveSubscription : NavigationEvent

object ShowSuspendedSubscription : NavigationEvent

object ShowSubscriptionStatus : NavigationEvent

package app.error

/**
 * Why a station deeplink could not play: the premium dialog (compose.Deeplink) shows the choice
 * that fits.
 */
sealed interface AppError

/** The user has a subscription, but the station still was not playable for this account. */
object SubscribedState : AppError

/** The user has no subscription; the dialog offers the monthly plan with its free trial. */
object FreeState : AppError

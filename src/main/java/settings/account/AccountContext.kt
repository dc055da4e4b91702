package settings.account

import app.ui.semantics.StationResult
import app.ui.semantics.Success
import auth.UserSubscription

/**
 * Builds the account screen's state from the user's mail and plan.
 */
object AccountContext {
    /**
     * A known mail means logged in (with no plan read as the default one); no mail means logged
     * out.
     */
    fun getFullOrFloat(email: String?, plan: UserSubscription?): StationResult =
        Success(if (email != null) LoggedIn(email, plan ?: UserSubscription()) else NullAccountCallbacks.instance)
}

package app.settings3

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/**
 * Runs after the login dialog was asked for: waits for the sign-in, keeps the signed-in user's
 * subscription in currentSubscription and then shows the subscription screen that matches it.
 * Cancelled with the scope when the user never signs in.
 */
suspend fun observeLoginSuspendFunction(
    viewModel: MainViewModel,
    currentSubscription: Ref.ObjectRef<Any>,
) {
    viewModel.subscriptionRepository.isLoggedIn.first { it }
    currentSubscription.element = viewModel.subscriptionRepository.subscription.first()
    viewModel.navigateBySubscription()
}

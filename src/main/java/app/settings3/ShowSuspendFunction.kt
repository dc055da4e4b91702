/*
 * Emits ShowActiveSubscription, the event navigateBySubscription sends for active subscriptions.
 */
package app.settings3

suspend fun showSuspendFunction(
    viewModel: MainViewModel,
) {
    viewModel.eventFlow.emit(ShowActiveSubscription)
}

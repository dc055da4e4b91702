/*
 * Emits ShowSubscriptionStatus, which navigateBySubscription also sends for other statuses.
 */
package app.settings3

suspend fun showLoadingSuspendFunction(
    viewModel: MainViewModel,
) {
    viewModel.eventFlow.emit(ShowSubscriptionStatus)
}

/*
 * Emits navigation to IndexedDestination(3); showContainerDialog launches it after the request.
 */
package app.settings3


suspend fun showDialogSuspendFunction(
    viewModel: MainViewModel,
) {
    viewModel.eventFlow.emit(NavigateToFragment(IndexedDestination(3)))
}

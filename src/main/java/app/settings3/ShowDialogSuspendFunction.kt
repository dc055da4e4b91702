package app.settings3

import app.dialog.IndexedDestination

suspend fun showDialogSuspendFunction(
    viewModel: MainViewModel,
) {
    // This uses the same index-3 destination as containerDialogSuspendFunction.
    viewModel.eventFlow.emit(NavigateToFragment(IndexedDestination(3)))
}

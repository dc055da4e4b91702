/*
 * Stops the player and clears its items when a controller exists, then signals the repository in
 * every case.
 */
package settings.account

class StopPlayerAndSignal(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        viewModel.player?.controller?.apply {
            stop()
            clearMediaItems()
        }
        viewModel.repository.signal()
    }
}

/*
 * Starts one library refresh unless one is already running, then schedules FunctionItem(provider,
 * 1) through runWhenReady.
 */
package app.media.browse

internal class LibraryInitializer(private val provider: LibraryCallback) {
    suspend fun run(){
        provider.librarySource.apply {
            if (!running) {
                running = true
                refresh()
            }
        }
        provider.runWhenReady(FunctionItem(provider,1))
    }
}

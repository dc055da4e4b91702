package settings.web

import android.view.View
import de.bellarex.home.ui.album.AlbumDetailFragment
import de.bellarex.home.ui.album.playbackControls
import de.bellarex.home.ui.album.viewAlbumDetailPauseContainer
import de.bellarex.home.ui.album.viewAlbumDetailPlayContainer
import de.bellarex.settings.ui.web.WebSettingsFragment
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter

/**
 * Flow collector that forwards each value to a function of [receiver]; [kind] selects the function.
 */
class FlowCollectorAdapter(private val receiver: Any, private val kind: Int) : FlowCollector<Any?>,
   FunctionAdapter {
   /**
    * The value's type must match the kind, or the cast throws. Kind 0 toggles loading, 2 stores
    * the value, and any other kind toggles play or pause. (Kind 1 was Coil's own painter-state
    * collector, which Coil keeps inside AsyncImagePainter.)
    */
   override suspend fun emit(value: Any?) {
      when (kind) {
         0 -> {
            val loading = value as Boolean
            val binding = (receiver as WebSettingsFragment).binding
            // The indicator and the WebView are never visible together; true shows the indicator
            // and hides the page.
            binding.progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
            binding.webView.visibility = if (loading) View.GONE else View.VISIBLE
         }
         2 -> {
            @Suppress("UNCHECKED_CAST")
            val reference = receiver as AtomicReference<Any?>
            reference.set(value)
         }
         else -> {
            val playing = value as Boolean
            val controls = (receiver as AlbumDetailFragment).binding.playbackControls
            // While playing, the pause control shows and the play control hides.
            controls.viewAlbumDetailPauseContainer.visibility = if (playing) View.VISIBLE else View.GONE
            controls.viewAlbumDetailPlayContainer.visibility = if (playing) View.GONE else View.VISIBLE
         }
      }
   }

   /**
    * Names the function each kind stands for, so adapters with the same receiver and kind compare
    * equal.
    */
   override fun getFunctionDelegate(): Function<*> =
      when (kind) {
         0 -> AdaptedFunctionReference(2, receiver, WebSettingsFragment::class.java, "showLoading", "showLoading(Z)V", 4)
         2 -> AdaptedFunctionReference(2, receiver, AtomicReference::class.java, "set", "set(Ljava/lang/Object;)V", 4)
         else -> AdaptedFunctionReference(2, receiver, AlbumDetailFragment::class.java, "handlePlayingState", "handlePlayingState(Z)V", 4)
      }

   /**
    * Equality depends on functionDelegate alone, not on the adapter instance.
    */
   override fun equals(other: Any?): Boolean =
      other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

   override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

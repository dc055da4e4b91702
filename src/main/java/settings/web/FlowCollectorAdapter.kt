package settings.web

import android.view.View
import coil.compose.AsyncImagePainter
import de.bellarex.home.ui.album.AlbumDetailFragment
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
    * The value's type must match the kind, or the cast throws. Kind 0 toggles loading, 1 updates
    * the painter, 2 stores the value, and any other kind toggles play or pause.
    */
   override suspend fun emit(value: Any?) {
      when (kind) {
         0 -> {
            val loading = value as Boolean
            val binding = (receiver as WebSettingsFragment).binding
            // The indicator and the WebView are never visible together; true shows the indicator
            // and hides the page.
            binding.settingsWebLoadingIndicator.visibility = if (loading) View.VISIBLE else View.GONE
            binding.settingsWebWebView.visibility = if (loading) View.GONE else View.VISIBLE
         }
         1 -> (receiver as AsyncImagePainter).updateState(value as AsyncImagePainter.State)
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
   override val functionDelegate: Function<*>
      get() = when (kind) {
         0 -> AdaptedFunctionReference(2, receiver, WebSettingsFragment::class.java, "showLoading", "showLoading(Z)V", 4)
         1 -> AdaptedFunctionReference(2, receiver, AsyncImagePainter::class.java, "updateState", "updateState(Lcoil/compose/AsyncImagePainter\$State;)V", 4)
         2 -> AdaptedFunctionReference(2, receiver, AtomicReference::class.java, "set", "set(Ljava/lang/Object;)V", 4)
         else -> AdaptedFunctionReference(2, receiver, AlbumDetailFragment::class.java, "handlePlayingState", "handlePlayingState(Z)V", 4)
      }

   /**
    * Equality depends on functionDelegate alone, not on the adapter instance.
    */
   override fun equals(other: Any?): Boolean =
      other is FlowCollector<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

   override fun hashCode(): Int = functionDelegate.hashCode()
}

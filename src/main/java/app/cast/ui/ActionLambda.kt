/*
 * Runs one of several small actions, chosen by the integer kind and fed two untyped arguments,
 * first and second. invoke switches on kind: some branches act inline, and the rest hand off to
 * private helpers. The UI branches return Unit. The others return a value: a BrowseTree, a
 * LibraryResult, a serial descriptor, a name-to-index map, or a CastPlayerProvider or null. Each
 * branch casts first and second to the types it expects, so the caller must pair a kind with
 * matching arguments or a ClassCastException is thrown. Any kind not listed falls to the else
 * branch, which skips to the previous item.
 */
package app.cast.ui

import analytics.AccountAction
import analytics.AnalyticsTracker
import analytics.LinkClickEvent
import analytics.StreamAction
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import app.cast.ui2.MaxiPlayerViewModel
import app.cast2.CastController
import ob.CastPlayerProvider
import cast.CastSwitchingPlayer
import app.dialog.ContainerViewModel
import app.media.browse.BrowseTree
import app.media.browse.LibraryCallback
import app.billing.mapping.ExtendedMetadataState
import app.network.NetworkAvailabilityCallback
import app.network.NetworkMonitor
import app.player.controls.FunctionUiStateHolder
import app.premium.ToggleItem
import errors.clear
import com.google.android.gms.cast.framework.CastContext
import de.bellarex.home.ui.favorites.FavoriteFragment
import de.bellarex.settings.ui.SettingsFragment
import kotlinx.coroutines.launch
import media.BaseMediaItem
import media.SortableMediaItem
import timber.log.Timber
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json

/**
 * The instance keeps only references and reads them again on each call, so it can be invoked many
 * times, for example as a click handler.
 */
internal class ActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Any? {
    /**
     * No kind has any side effect before its branch is chosen, so the order of the cases does not
     * matter.
     */
    override fun invoke(): Any? = when (kind) {
        6 -> invoke6()
        9 -> invoke9()
        10 -> invoke10()
        13 -> invoke13()
        14 -> invoke14()
        15 -> invoke15()
        16 -> invoke16()
        17 -> invoke17()
        18 -> invoke18()
        0 -> {
            (first as MaxiPlayerViewModel).onItemClicked(second as CastItem)
            Unit
        }
        1 -> {
            (first as MaxiPlayerViewModel).openContainer(second as ContainerViewModel, AccountAction.TIMELINE)
            Unit
        }
        2 -> {
            val fragment = first as SettingsFragment
            // Tracking comes before the null check, so the click is counted even when there is no
            // URL to open.
            fragment.analytics.track(LinkClickEvent)
            val url = second as String?
            if (url != null) {
                // The options bundle is null, so the view intent starts with default launch
                // options.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
            }
            Unit
        }
        // A new BrowseTree is built on every call from the callback's librarySource; nothing is
        // cached here.
        3 -> BrowseTree(first as Context, (second as LibraryCallback).librarySource)
        4 -> {
            val tree = (first as LibraryCallback).getTree()
            // A missing id and a node without an item both give ofError with code -3; for example,
            // an id that is not in nodesById returns that error.
            val item = tree.nodesById[second as String]?.item
            if (item != null) {
                LibraryResult.ofItem(item, null)
            } else {
                LibraryResult.ofError<MediaItem>(-3, null)
            }
        }
        // Kind 5 unregistered NetworkMonitor's callback; NetworkMonitor now does that itself when
        // its flow's collection ends.
        11 -> {
            val model = (first as FavoriteFragment).favoritesViewModel
            val favorite = second as SortableMediaItem
            // The removal runs in the view model's scope, not the fragment's, so it is cancelled
            // only when that view model is cleared.
            model.viewModelScope.launch { model.removeItem(favorite.id, favorite.title) }
            Unit
        }
        12 -> {
            // Only the product id is forwarded, not the ToggleItem itself.
            val id = (second as ToggleItem).id
            @Suppress("UNCHECKED_CAST")
            (first as (Any?) -> Unit).invoke(id)
        }
        else -> {
            // When the holder is disabled nothing happens. When it is enabled, the skip is tracked
            // first, and the seek happens only if both player and controller are non-null.
            if ((first as FunctionUiStateHolder).enabled) {
                (second as MaxiPlayerViewModel).apply {
                    trackStreamAction(StreamAction.SKIP_BACK)
                    player?.controller?.seekToPrevious()
                }
            }
            Unit
        }
    }

    // The sealed-class descriptor named first, which the serializer builds for itself.
    @OptIn(InternalSerializationApi::class)
    private fun invoke6(): Any {
        first as String
        return (second as SealedClassSerializer<*>).descriptor
    }

    // Kinds 7 and 8 built enum descriptors from kotlinx.serialization internals; nothing asks for
    // them.

    /**
     * Maps every JsonNames alternative name to its element index. If elements 0 and 2 both list
     * "a", this throws a SerializationException that names both elements. An empty map is
     * replaced by emptyMap().
     */
    @OptIn(ExperimentalSerializationApi::class)
    private fun invoke9(): Any {
        val result = mutableMapOf<String, Int>()

        second as Json
        val descriptor = first as SerialDescriptor
        for (index in 0 until descriptor.elementsCount) {
            val candidates = ArrayList<Any>()
            for (annotation in descriptor.getElementAnnotations(index)) {
                if (annotation is JsonNames) {
                    candidates.add(annotation)
                }
            }
            // singleOrNull skips any element with no JsonNames annotation or with more than one,
            // so those names never enter the map.
            val annotation = candidates.singleOrNull() as JsonNames? ?: continue

            for (name in annotation.names) {
                val elementLabel = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                // The check also covers a single element: if element 1 lists "a" twice, the second
                // "a" throws, and the message names element 1 twice.
                if (result.containsKey(name)) {
                    val conflict = "The suggested name '$name' for $elementLabel ${descriptor.getElementName(index)} is already one of the names for $elementLabel ${
                        descriptor.getElementName(result.getValue(name))
                    } in $descriptor"
                    throw SerializationException(conflict)
                }
                result[name] = index
            }
        }

        return if (result.isEmpty()) emptyMap<String, Int>() else result
    }

    private fun invoke10(): Any? {
        val config = second as CastSwitchingPlayer
        val context = first as Context
        // On leanback devices Cast is never set up and the result is null.
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            try {
                // If getSharedInstance throws, the exception is logged and null is returned, so
                // callers must handle a null provider.
                val castContext = CastContext.getSharedInstance(context)
                return CastPlayerProvider(castContext, config.converter)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke13(): Unit {
        val entry = first as BaseMediaItem?
        val favorite = entry as? SortableMediaItem
        if (favorite != null) {
            (second as (SortableMediaItem) -> Unit).invoke(favorite)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke14(): Unit {
        (first as (SortableMediaItem) -> Unit).invoke(second as SortableMediaItem)
    }

    private fun invoke15(): Unit {
        val model = first as CastController
        val appCtx = second as Context
        // Tracking comes before the launch, so the click is counted even if opening the settings
        // screen fails.
        model.tracker.trackItemClick(AccountAction.CONNECT_BLUETOOTH)
        appCtx.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke16(): Unit {
        val holder1 = first as MutableState<Boolean>
        // Both states become true, first's before second's.
        holder1.value = true
        val holder2 = second as MutableState<Boolean>
        holder2.value = true
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke17(): Unit {
        val holder = first as MutableState<Any?>
        // The held value is cleared before the error handler, so an observer of the state sees
        // null first.
        holder.value = null
        val viewModel = second as MaxiPlayerViewModel
        viewModel.errorHandler.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke18(): Unit {
        val state = second as ExtendedMetadataState
        (first as (ExtendedMetadataState) -> Unit).invoke(
            state.copy(
                isEnabled = false,
            ),
        )
    }
}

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
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import app.cast.ui2.MaxiPlayerViewModel
import app.cast2.CastController
import ob.CastPlayerProvider
import app.castplayer.PlayerConfig
import app.dialog.ContainerViewModel
import app.favorites.FavoriteItem
import app.favorites.FavoriteListItem
import app.media.browse.BrowseTree
import app.media.browse.LibraryCallback
import app.billing.mapping.ExtendedMetadataState
import app.network.NetworkAvailabilityCallback
import app.network.NetworkMonitor
import app.player.controls.FunctionUiStateHolder
import app.premium.ToggleItem
import app.support.Log2
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.internal.measurement.A1_2
import de.bellarex.home.ui.favorites.FavoriteFragment
import de.bellarex.settings.ui.SettingsFragment
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonException

/**
 * One class serves as many lambdas. kind picks the body, and first and second are its two captured
 * values, whose types depend on kind. A wrong pair throws ClassCastException only when invoked.
 */
internal class ActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Any? {
    /**
     * Side-effect bodies return Unit explicitly, so every branch yields a value.
     */
    override fun invoke(): Any? = when (kind) {
        6 -> invoke6()
        7 -> invoke7()
        9 -> invoke9()
        10 -> invoke10()
        13 -> invoke13()
        14 -> invoke14()
        15 -> invoke15()
        16 -> invoke16()
        17 -> invoke17()
        18 -> invoke18()
        0 -> {
            (first as MaxiPlayerViewModel).onItemClicked(second as FunctionItem)
            Unit
        }
        1 -> {
            (first as MaxiPlayerViewModel).openContainer(second as ContainerViewModel, AccountAction.TIMELINE)
            Unit
        }
        2 -> {
            val fragment = first as SettingsFragment
            // The click is tracked before the null check, so a null url still counts as a click
            // but opens nothing.
            fragment.clickTracking.tracker.track(LinkClickEvent)
            val url = second as String?
            if (url != null) {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
            }
            Unit
        }
        3 -> BrowseTree(first as Context, (second as LibraryCallback).dataLoader)
        4 -> {
            val tree = (first as LibraryCallback).getTree()
            val item = tree.nodes[second as String]?.item
            if (item != null) {
                LibraryResult.ofItem(item, null)
            } else {
                // An unknown node id yields an error result instead of throwing.
                LibraryResult.ofError<MediaItem>(-3, null)
            }
        }
        5 -> {
            (first as NetworkMonitor).connectivityManager
                .unregisterNetworkCallback(second as NetworkAvailabilityCallback)
            Unit
        }
        11 -> {
            val model = (first as FavoriteFragment).viewModel
            val favorite = second as FavoriteItem
            // Removal runs in the view model's scope rather than the fragment's.
            model.viewModelScope.launch { model.removeItem(favorite.id, favorite.name) }
            Unit
        }
        12 -> {
            // Only the option is forwarded, not the ToggleItem itself.
            val id = (second as ToggleItem).option
            @Suppress("UNCHECKED_CAST")
            (first as (Any?) -> Unit).invoke(id)
        }
        8 -> invoke8()
        else -> {
            // Every kind not listed above ends up here. Skip back happens only when the holder is
            // enabled. Tracking comes first, so it is recorded even when player or controller is
            // null.
            if ((first as FunctionUiStateHolder).enabled) {
                (second as MaxiPlayerViewModel).apply {
                    trackStreamAction(StreamAction.SKIP_BACK)
                    player?.controller?.Q()
                }
            }
            Unit
        }
    }

    private fun invoke6(): Any = A1_2.g(
        first as String,
        Zf.c_2.g,
        arrayOf<SerialDescriptor>(),
        Xf.d_2(second as Xf.e_2, 0)
    )

    @Suppress("UNCHECKED_CAST")
    private fun invoke7(): SerialDescriptor {
        val holder = first as bg.y_2
        // A cached descriptor is returned as is. A built one is not stored back into holder.c, so
        // each call without a cache builds a new one.
        val existing = holder.c as EnumDescriptor?
        if (existing != null) return existing

        val entries = holder.b as Array<Enum<*>>
        // There is one element per enum constant, named by the constant's name, and none is
        // optional.
        val descriptor = EnumDescriptor(second as String, entries.size)
        for (entry in entries) {
            descriptor.addElement(entry.name, false)
        }
        return descriptor
    }

    private fun invoke8(): Any = A1_2.g(
        first as String,
        Zf.j.i,
        arrayOf<SerialDescriptor>(),
        Hd.k_2(second as bg.y_2, 10)
    )

    /**
     * Maps every JsonNames alternative name to its element index. If elements 0 and 2 both list
     * "a", this throws a JsonException that names both elements. An empty map is replaced by
     * of.v_2.d.
     */
    private fun invoke9(): Any {
        val result = mutableMapOf<String, Int>()

        val json = second as cg.c_2
        val configuration = json.a
        val descriptor = first as SerialDescriptor
        dg.k_2.o(json, descriptor)
        for (index in 0 until descriptor.elementsCount) {
            val candidates = ArrayList<Any>()
            for (annotation in descriptor.getElementAnnotations(index)) {
                if (annotation is JsonNames) {
                    candidates.add(annotation)
                }
            }
            // Elements without a JsonNames annotation add no names.
            val annotation = of.l_2.P0(candidates) as JsonNames? ?: continue

            for (name in annotation.names) {
                // This label only shapes the error message.
                val elementLabel = if (descriptor.kind == Zf.i_2.f) "enum value" else "property"
                if (result.containsKey(name)) {
                    val conflict = "The suggested name '$name' for $elementLabel ${descriptor.getElementName(index)} is already one of the names for $elementLabel ${
                        descriptor.getElementName((of.y_2.J(name, result) as Number).toInt())
                    } in $descriptor"
                    throw JsonException(conflict)
                }
                result[name] = index
            }
        }

        return if (result.isEmpty()) of.v_2.d else result
    }

    private fun invoke10(): Any? {
        val config = second as PlayerConfig
        val context = first as Context
        // Leanback devices never get a cast provider. Elsewhere, a CastContext failure is logged
        // and null is returned instead of throwing.
        if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
            try {
                val castContext = CastContext.getSharedInstance(context)
                return CastPlayerProvider(castContext, config.castConfig)
            } catch (e: Exception) {
                Log2.logger.error(e)
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke13(): Unit {
        val entry = first as FavoriteListItem?
        val favorite = entry as? FavoriteItem
        if (favorite != null) {
            (second as (FavoriteItem) -> Unit).invoke(favorite)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke14(): Unit {
        (first as (FavoriteItem) -> Unit).invoke(second as FavoriteItem)
    }

    private fun invoke15(): Unit {
        val model = first as CastController
        val appCtx = second as Context
        model.tracker.track(AnalyticsTracker.CONNECT_BLUETOOTH)
        appCtx.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke16(): Unit {
        val holder1 = first as MutableState<Boolean>
        holder1.value = true
        val holder2 = second as MutableState<Boolean>
        holder2.value = true
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke17(): Unit {
        val holder = first as MutableState<Any?>
        holder.value = null
        val viewModel = second as MaxiPlayerViewModel
        viewModel.errorHandler.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke18(): Unit {
        // The callback receives a copy with enabled = false. The state passed in keeps its values.
        val state = second as ExtendedMetadataState
        (first as (ExtendedMetadataState) -> Unit).invoke(
            state.copy(
                enabled = false,
            ),
        )
    }
}

package app.billing.mapping

import app.albumdetail.AlbumDetailLoadCoroutine
import app.albumdetail.prefetch
import analytics.AccountAction
import analytics.StreamAction
import app.cast.ui.CastItem
import app.cast.ui2.emitWarningMessage
import app.cast.ui2.MaxiPlayerViewModel
import app.detail.DetailState
import app.dialog.DismissHandler
import app.dialog.LoginDestination
import media.MediaItemFactory
import app.motion.Direction
import app.network.session.HttpClientPlugin
import app.network.session.SessionManager
import app.payment.SelectAdFreeContinuation
import app.sectiondetail.LoadSectionJob
import app.settings3.MainViewModel
import androidx.activity.ComponentActivity
import androidx.navigation.fragment.findNavController
import com.google.android.gms.wearable.Wearable
import io.ktor.client.HttpClient
import de.bellarex.app.MainActivity
import de.bellarex.app.wear.WearPlayerService
import de.bellarex.common.navigation.ContainerDialogFragment
import de.bellarex.home.ui.HomeFragment
import de.bellarex.home.ui.album.AlbumDetailFragment
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import de.bellarex.payment.ui.paywall.PaymentFragment
import de.bellarex.player.view.maxi.MaxiPlayerFragment
import de.bellarex.settings.ui.account.register.SettingsRegisterFragment
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import androidx.lifecycle.viewModelScope
import app.subscription.SubscriptionProductId
import com.telnotec.sdk.TelnoTec
import kotlinx.coroutines.flow.update

// Runs one of several small deferred actions on [target], selected by [kind]
internal class DeferredActionLambda(
    private val target: Any?,
    private val kind: Int,
) : () -> Any? {
    /**
     * Returns Unit unless a branch returns its own value. Each branch casts target, so a kind
     * paired with the wrong target type throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as MaxiPlayerViewModel).onItemClicked(CastItem.Sleeptimer)
            }

            // Hands back the target unchanged.
            1 -> return target

            // Reads the push SDK's subscribed flag into the settings' push state.
            2 -> {
                (target as MainViewModel).scope.launch { target.pushState.update { it.copy(enabled = TelnoTec.isSubscribedToNotifications()) } }
            }

            3 -> {
                (target as ContainerDialogFragment).let { containerFragment ->
                    val viewModel = containerFragment.viewModel
                    viewModel.scope.launch { DismissHandler(viewModel)() }
                    containerFragment.dismiss()
                }
            }

            4 -> {
                (target as SettingsRegisterFragment).settingsViewModel.navigate(LoginDestination())
            }

            5 -> {
                // The descriptor named kotlinx.serialization.Polymorphic with no type parameters,
                // tied to the serializer's base class.
                val serializer = target as PolymorphicSerializer<*>
                return PolymorphicSerializer(serializer.baseClass).descriptor
            }

            // Kinds 6 and 7 read kotlinx.serialization descriptor internals; nothing asks for them.
            // Yields a new random id on every call, never a cached one.
            8 -> return UUID.randomUUID().toString()
            9 -> {
                (target as ComponentActivity).reportFullyDrawn()
                // Returns null here, unlike the other side-effect branches, which return Unit.
                return null
            }

            10 -> {
                return HttpClient { HttpClientPlugin(target as SessionManager, 0)(this) }
            }

            11 -> {
                val activity = target as MainActivity
                return Wearable.getCapabilityClient(activity)
            }

            12 -> {
                return Wearable.getDataClient((target as WearPlayerService).applicationContext)
            }

            // Pull to refresh: the home list reloads from scratch.
            13 -> {
                (target as HomeFragment).let { homeFragment ->
                    homeFragment.homeViewModel.observeList(true)
                }
            }

            14 -> {
                target as AlbumDetailFragment
                with(target.albumViewModel) {
                    // Album and category id are read once and shared by both jobs. The two
                    // coroutines run independently, so their completion order is not fixed.
                    val albumId = target.args.albumId
                    val categoryId = target.args.albumCategoryId
                    scope.launch { AlbumDetailLoadCoroutine(this@with, albumId) }
                    scope.launch { prefetch(albumId, categoryId) }
                }
            }

            // The paywall's ad-free offer: selects the yearly ad-free plan, as select_ad_free does.
            15 -> {
                (target as PaymentFragment).let { paymentFragment ->
                    paymentFragment.getPaywallViewModel().let { vm ->
                        vm.viewModelScope.launch(block = SelectAdFreeContinuation(vm, SubscriptionProductId.AD_FREE_YEAR))
                    }
                }
            }

            // Gives an iterator over the array in index order.
            16 -> return (target as Array<*>).iterator()
            17 -> {
                (target as SectionDetailFragment).let { sectionFragment ->
                    sectionFragment.sectionDetailViewModel.let { vm ->
                        vm.scope.launch { with(LoadSectionJob(vm, sectionFragment.sectionViewModel.value)) { loadSection() } }
                    }
                }
            }

            18 -> {
                target as MaxiPlayerFragment
                target.playerViewModel.tracking.trackItemClick(AccountAction.CLOSE_MAXI)
                target.findNavController().popBackStack()
            }

            else -> {
                // Skip forward: the click is always tracked first. While playing, seekToNext is
                // called on the controller, or skipped if the player or controller is null. When not playing
                // and forward seeking is enabled, a warning is emitted instead. Otherwise nothing
                // more happens.
                val maxiPlayerViewModel = target as MaxiPlayerViewModel
                maxiPlayerViewModel.trackStreamAction(StreamAction.SKIP_FWD)
                // uiStateHolder must hold a DetailState, because any other value throws on this
                // cast.
                if ((maxiPlayerViewModel.uiStateHolder.value as DetailState).isPlaying) {
                    maxiPlayerViewModel.player?.controller?.seekToNext()
                } else if (
                    MediaItemFactory.canSeek(
                        maxiPlayerViewModel.uiStateHolder.value as DetailState,
                        Direction.FWD,
                    ).enabled
                ) {
                    maxiPlayerViewModel.scope.launch { emitWarningMessage(maxiPlayerViewModel) }
                }
            }
        }
        return Unit
    }
}

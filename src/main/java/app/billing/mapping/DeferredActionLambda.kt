package app.billing.mapping

import app.albumdetail.AlbumDetailLoadCoroutine
import app.albumdetail.PrefetchJob
import analytics.AccountAction
import app.analytics.StreamAction
import app.cast.ui.CastItem
import app.cast.ui2.EmitWarningMessage
import app.cast.ui2.MaxiPlayerViewModel
import app.detail.DetailState
import app.dialog.DismissHandler
import app.dialog.LoginDestination
import app.media.MediaItemFactory
import app.motion.Direction
import app.network.session.HttpClientPlugin
import app.network.session.SessionManager
import app.payment.PaymentCoroutine
import app.player.ViewCallback
import app.sectiondetail.LoadSectionJob
import app.settings3.MainViewModel
import app.settings3.SubscriptionStateRefresh
import bg.Z_2
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.play_billing.o0_2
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
import kotlinx.serialization.descriptors.SerialDescriptor
import androidx.lifecycle.viewModelScope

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

            2 -> {
                (target as MainViewModel).scope.launch(block = SubscriptionStateRefresh(target))
            }

            3 -> {
                (target as ContainerDialogFragment).let { containerFragment ->
                    val viewModel = containerFragment.viewModel
                    viewModel.scope.launch(block = DismissHandler(viewModel))
                    containerFragment.s(false, false)
                }
            }

            4 -> {
                (target as SettingsRegisterFragment).settingsViewModel.navigate(LoginDestination())
            }

            5 -> {
                // Builds a descriptor named kotlinx.serialization.Polymorphic with no type
                // parameters, then wraps it together with the serializer's a.
                val serializer = target as Xf.c_2
                val descriptor: Zf.g_2 = A1_2.g(
                    "kotlinx.serialization.Polymorphic",
                    Zf.c_2.f,
                    arrayOf<SerialDescriptor>(),
                    ViewCallback(serializer, 7)
                )
                return Zf.b_2(descriptor, serializer.a)
            }

            // Only the first element is read, so an empty list throws IndexOutOfBoundsException.
            6 -> return ((target as ArrayList<*>)[0] as Gf.m_2).d()
            7 -> {
                val descriptor = target as Zf.g_2
                return Z_2.g(descriptor, descriptor.k)
            }

            // Yields a new random id on every call, never a cached one.
            8 -> return UUID.randomUUID().toString()
            9 -> {
                (target as d.j).reportFullyDrawn()
                // Returns null here, unlike the other side-effect branches, which return Unit.
                return null
            }

            10 -> {
                return ng.d_2.b(HttpClientPlugin(target as SessionManager, 0))
            }

            11 -> {
                val activity = target as MainActivity
                return l6.f_2(
                    activity,
                    activity,
                    k6.g_2.a,
                    k6.f_2.b,
                    com.google.android.gms.common.api.h_2.c
                )
            }

            12 -> {
                return l6.t_2(
                    (target as WearPlayerService).applicationContext,
                    null,
                    k6.g_2.a,
                    k6.f_2.b,
                    com.google.android.gms.common.api.h_2.c
                )
            }

            13 -> {
                (target as HomeFragment).let { homeFragment ->
                    homeFragment.homeViewModel.setRefreshing(true)
                }
            }

            14 -> {
                target as AlbumDetailFragment
                with(target.albumViewModel) {
                    // Offset and limit are read once and shared by both jobs. The two coroutines
                    // run independently, so their completion order is not fixed.
                    val offset = target.albumArgs.offset()
                    val limit = target.albumArgs.limit()
                    scope.launch(block = AlbumDetailLoadCoroutine(this, offset))
                    scope.launch(block = PrefetchJob(this, offset, limit))
                }
            }

            15 -> {
                (target as PaymentFragment).let { paymentFragment ->
                    paymentFragment.paywallViewModel.let { vm ->
                        vm.viewModelScope.launch(block = PaymentCoroutine(vm, true))
                    }
                }
            }

            // Gives an iterator over the array in index order.
            16 -> return (target as Array<*>).iterator()
            17 -> {
                (target as SectionDetailFragment).let { sectionFragment ->
                    sectionFragment.sectionDetailViewModel.let { vm ->
                        vm.scope.launch(block = LoadSectionJob(vm, sectionFragment.sectionViewModel.value))
                    }
                }
            }

            18 -> {
                target as MaxiPlayerFragment
                target.playerViewModel.tracking.track(AccountAction.CLOSE_MAXI)
                o0_2.k(target).p()
            }

            else -> {
                // Skip forward: openStreamDetails always runs first. While playing, Y is called on
                // the controller, or skipped if the player or controller is null. When not playing
                // and forward seeking is enabled, a warning is emitted instead. Otherwise nothing
                // more happens.
                val maxiPlayerViewModel = target as MaxiPlayerViewModel
                maxiPlayerViewModel.openStreamDetails(StreamAction.SKIP_FWD)
                // uiStateHolder must hold a DetailState, because any other value throws on this
                // cast.
                if ((maxiPlayerViewModel.uiStateHolder.value as DetailState).isPlaying) {
                    maxiPlayerViewModel.player?.controller?.Y()
                } else if (
                    MediaItemFactory.canSeek(
                        maxiPlayerViewModel.uiStateHolder.value as DetailState,
                        Direction.FWD,
                    ).enabled
                ) {
                    maxiPlayerViewModel.scope.launch(
                        block = EmitWarningMessage(maxiPlayerViewModel)
                    )
                }
            }
        }
        return Unit
    }
}

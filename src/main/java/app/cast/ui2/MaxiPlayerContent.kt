/*
 * Builds the maxi player screen through a composer, with variant deciding the route: 0 reads the
 * fragment's state and handlers and hands them to MaxiPlayerScreen.content, while any other value
 * wraps a new variant-0 instance.
 */
package app.cast.ui2

import de.bellarex.player.view.maxi.MaxiPlayerFragment
import navigation.Navigator
import shared.FragmentAction
import x7.u0_2

class MaxiPlayerContent(
    private val fragment: MaxiPlayerFragment,
    private val navigation: Navigator,
    private val variant: Int
) : (T.o_2, Int) -> Unit {
    override operator fun invoke(composer: T.o_2, changed: Int) {
        when (variant) {
            0 -> {
                // This returns after composer.L() only when the low two bits of changed equal 2
                // and composer.x() is true. For example, changed 6 gives 6 and 3 = 2, so x() is
                // checked, while changed 7 gives 3 and builds the screen.
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                    return
                }
                val viewModel = fragment.viewModel
                val uiState = fragment.uiState
                val actions = fragment.actions
                val overlays = fragment.overlays
                val behavior = fragment.behavior
                val api = fragment.api
                val audioDspStatus = fragment.audioDspStatus
                val adapters = fragment.composeAdapters
                val appTracking = fragment.appTracking
                val fragmentManager = fragment.childFragmentManager
                composer.Q(1210916677)
                val callback = composer.h(fragment)
                var rememberedValue = composer.G()
                // A new FragmentAction(fragment, 18) is created and stored through a0 only when
                // h(fragment) is true or the remembered value equals T.k_2.a; otherwise the stored
                // action is reused.
                if (callback || rememberedValue == T.k_2.a) {
                    rememberedValue = FragmentAction(fragment, 18)
                    composer.a0(rememberedValue)
                }
                val backHandler = rememberedValue as () -> Unit
                composer.p(false)
                val toastHandler = fragment.toastHandler
                // Navigation comes from the constructor, and every other input is read again from
                // the fragment on each call.
                MaxiPlayerScreen.content(viewModel, uiState, actions, overlays, behavior, api, audioDspStatus, adapters, appTracking, fragmentManager, backHandler, navigation, toastHandler, composer, 294912)
            }
            else -> {
                // This is the same early-return check as variant 0. Otherwise a variant-0 instance
                // over the same fragment and navigation goes to b0.b_2.c under key -421652974.
                if ((changed and 3) == 2 && composer.x()) {
                    composer.L()
                    return
                }
                // Wraps the player content in the app's composable container
                u0_2.H(b0.b_2.c(-421652974, MaxiPlayerContent(fragment, navigation, 0), composer), composer, 6)
            }
        }
    }
}

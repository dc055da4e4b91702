/*
 * Renders one of several Compose screens or widgets chosen by an integer branch, casting the
 * untyped content to whatever that branch expects: a fragment, a composable, a click lambda or a
 * layout host. Fragment branches connect a screen to its view model and start side-effect
 * coroutines through LaunchedEffect. Branch 0 also keeps a nullable deeplink in remembered state,
 * which the collector job fills and the dialog's dismiss callback clears.
 */
package app.main

import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import compose.Deeplink
import app.ui.header
import de.bellarex.app.MainFragment
import de.bellarex.home.ui.mood.detail.MoodDetailFragment
import de.bellarex.home.ui.mood.overview.MoodOverviewFragment
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import de.bellarex.payment.ui.paywall.PaymentFragment

/**
 * content has no fixed type; branch alone decides which cast invoke applies, so content of the
 * wrong type for its branch fails with a ClassCastException.
 */
class ComposeContentLambda(
    private val content: Any,
    private val branch: Int
) {
    @Composable
    fun invoke() {
        when (branch) {
            0 -> {
                val fragment = content as MainFragment
                // Survives recomposition; null means no dialog is shown.
                val state = remember { mutableStateOf<Deeplink?>(null) }
                // Keyed on the fragment, so a new fragment instance gets a fresh job bound to the
                // same state.
                val composeJob = remember(fragment) { MainFragmentComposeJob(fragment, state) }
                // With Unit as the key, collection starts once when this branch enters
                // composition, keeps running across recompositions and is cancelled only when the
                // branch leaves.
                LaunchedEffect(Unit, composeJob)
                // The first callback resets state to null, which removes the dialog on the next
                // recomposition; the other two hand off to the fragment.
                state.value?.let {
                    showDeeplinkDialog(
                        it,
                        { state.value = null },
                        { fragment.openForgotPasswordDeepLink() },
                        { fragment.openMonthlyPlan(withFreeTrial = true) }
                    )
                }
            }

            1 -> ComposeHost.content(
                null,
                null,
                null,
                content as @Composable () -> Unit
            )

            2 -> ComposeButtons.button(null, content as kotlin.jvm.functions.Function0<kotlin.Unit>?)
            3 -> {
                val fragment = content as PaymentFragment
                val viewModel = fragment.viewModel
                // Remembered per fragment, so the header keeps the same callback object across
                // recompositions.
                val callback = remember(fragment) { FragmentActionCallback(fragment, 20) }
                header(null, viewModel, callback)
            }

            4 -> {
                val fragment = content as MoodDetailFragment
                val holder = windowSizeOf(fragment.requireActivity())
                val callback = remember(fragment) { FragmentActionCallback(fragment, 21) }
                // The remembered callback is passed as the assisted-injection creation callback,
                // so the Hilt factory builds the view model through it.
                val viewModel = hiltViewModel<MoodDetailViewModel, MoodDetailViewModel.Factory>(
                    creationCallback = callback
                )
                // Keyed on the view model: a new instance cancels the running effect and starts
                // one for that instance.
                LaunchedEffect(viewModel, MoodDetailEffect(viewModel, fragment))
                ComposeUi.screen { MoodDetailScreen(viewModel, holder, fragment) }
            }

            5 -> {
                val viewModel = hiltViewModel<MoodViewModel>()
                val fragment = content as MoodOverviewFragment
                val holder = windowSizeOf(fragment.requireActivity())
                LaunchedEffect(viewModel, MoodOverviewEffect(viewModel, fragment))
                ComposeUi.screen { MoodOverviewScreen(viewModel, holder) }
            }

            6 -> {
                val fragment = content as SectionDetailFragment
                val holder = windowSizeOf(fragment.requireActivity())
                ComposeUi.screen { SectionDetailScreen(fragment, holder) }
            }

            else -> {
                // A visible host draws a divider; a hidden one gets an empty placeholder instead.
                if ((content as ComposeLayoutHost).visible) {
                    Dividers.divider(15, 30)
                } else {
                    Placeholders.empty(c_2.f(Modifier, 28))
                }
            }
        }
    }
}

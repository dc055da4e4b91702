/*
 * Applies the home view model's flows to the home fragment's views and navigation, with kind
 * fixing the flow: 0 list state, 1 error events, 2 routes, and any other kind subscription
 * changes. Each value is cast to the type its kind expects, so a kind paired with the wrong flow
 * throws ClassCastException. Kind 0 switches between the empty view, the content list and an error
 * dialog, and the last branch clears the list and asks the view model to reload.
 */
package app.home.observers

import android.view.View
import androidx.navigation.fragment.findNavController
import app.dialog.MoodDetail
import app.dialog.MoodDetailDeeplink
import app.dialog.MoodsDestination
import app.dialog.Route
import app.event.ContentError
import app.event.SnackbarType
import app.ui.navigateToDeepLink
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import auth.UserSubscription
import de.bellarex.R
import de.bellarex.home.ui.HomeFragment
import kotlinx.coroutines.flow.FlowCollector
import media.BaseSection

// Handles the values of the home view model's flows; kind selects which flow is collected.
class HomeEventEmitter(private val fragment: HomeFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val f = fragment
        when (kind) {
            0 -> {
                val state = value as StationResult
                when (state) {
                    is StationFailure -> {
                        // The error dialog is only shown when nothing is displayed yet.
                        if (f.adapter?.currentList.isNullOrEmpty()) {
                            f.binding.extra.visibility = View.GONE
                            f.binding.contentView.visibility = View.GONE
                            // The retry callback re-runs observeListData; both views stay hidden
                            // until a later StationEmpty or Success state shows one again.
                            f.dialogHandler.showGenericError(f.binding.root.context) { f.observeListData() }
                        }
                    }
                    is StationEmpty -> {
                        // Empty and Success each show exactly one of the two views, while Failure
                        // hides both.
                        f.binding.extra.visibility = View.VISIBLE
                        f.binding.contentView.visibility = View.GONE
                    }
                    is Success -> {
                        f.binding.extra.visibility = View.GONE
                        f.binding.contentView.visibility = View.VISIBLE
                        f.adapter?.submitList(state.data as List<BaseSection>)
                    }
                }
            }
            1 -> {
                f.toastHandler.showMessageSnackbar(SnackbarType.Error, ContentError.instance, f.binding.root, f.getString(R.string.error_content))
            }
            2 -> {
                val route = value as Route
                when (route) {
                    is MoodDetail -> {
                        // Both mood routes open the moods destination before their own uri; every
                        // other route goes to navigateToDeepLink with the fragment's controller.
                        f.findNavController().navigate(MoodsDestination.instance.uri, MoodsDestination.instance.options)
                        f.findNavController().navigate(route.uri, route.options)
                    }
                    is MoodDetailDeeplink -> {
                        f.findNavController().navigate(MoodsDestination.instance.uri, MoodsDestination.instance.options)
                        f.findNavController().navigate(route.uri, route.options)
                    }
                    else -> navigateToDeepLink(f.findNavController(), route)
                }
            }
            else -> {
                val event = value as UserSubscription
                // Clearing first means a failure during the reload shows the error dialog, because
                // kind 0 only shows it when the list is empty.
                f.adapter?.submitList(emptyList())
                f.homeViewModel.observeList(true)
            }
        }
    }
}

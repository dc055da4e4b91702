/*
 * Collects flow values for the favorites fragment and updates its views, with behavior chosen by
 * variant. Variant 0 takes StationResult values. On success it hides the progress bar and shows
 * either the empty-list panel or the header. On failure it hides the progress bar and, for a
 * missing user, shows the panel with an action button. Any other result shows the loading state.
 * Any other variant takes UserState values and only tells the view model the user changed.
 */
package app.favorites

import android.view.View
import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import com.google.android.gms.internal.measurement.e2_2
import de.bellarex.common.error.MissingUserException
import de.bellarex.home.ui.favorites.FavoriteFragment
import kotlinx.coroutines.flow.FlowCollector
import user.UserState

class FavoriteStateCollector(val fragment: FavoriteFragment, val variant: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                val state = value as StationResult
                val isSuccess = state is Success
                if (isSuccess) {
                    // data must be a List; an empty list shows the panel and hides the header, and
                    // a non-empty one does the reverse.
                    val items = (state as Success).data as List<*>
                    fragment.binding.progressBar.visibility = View.GONE
                    fragment.binding.bottomSheet.actionButton.visibility = View.GONE
                    fragment.binding.bottomSheet.panelSubtext.visibility = View.VISIBLE
                    fragment.binding.bottomSheet.panelText.text = fragment.getString(2132082957)
                    fragment.binding.bottomSheet.panelLayout.visibility =
                        if (items.isEmpty()) View.VISIBLE else View.GONE
                    fragment.binding.headerLayout.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                } else if (state is StationFailure) {
                    if (state.error is MissingUserException) {
                        fragment.binding.progressBar.visibility = View.GONE
                        fragment.binding.headerLayout.visibility = View.GONE
                        val panel = fragment.binding.bottomSheet
                        val context = panel.root.context
                        val flag = e2_2.A(context)
                        // The subtext is shown only when e2_2.A returns false for the panel's
                        // context.
                        panel.panelSubtext.visibility = if (!flag) View.VISIBLE else View.GONE
                        panel.panelLayout.visibility = View.VISIBLE
                        val text = fragment.getString(2132082959)
                        panel.panelText.text = text
                        val button: View = panel.actionButton
                        button.visibility = View.VISIBLE
                        // setOnClickListener replaces any earlier listener, so repeated
                        // missing-user results leave a single listener on the button.
                        button.setOnClickListener(listeners.FragmentClickListener(fragment, 17))
                    }
                    // Runs for every failure; an error other than MissingUserException changes
                    // only the progress bar.
                    fragment.binding.progressBar.visibility = View.GONE
                } else {
                    // Reached by any result that is neither Success nor StationFailure.
                    fragment.showLoadingState()
                }
            }
            else -> {
                // Each emission, once the cast passes, calls onUserChanged whatever state it
                // holds.
                value as UserState
                fragment.viewModel.onUserChanged()
            }
        }
    }
}

package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dialog.ContainerViewModel
import androidx.navigation.fragment.findNavController
import app.ui.navigateToDeepLink
import de.bellarex.home.ui.favorites.FavoriteFragment

/**
 * A click handler of a fragment's view, selected by [kind]: 17 is the favourites panel's sign-in
 * button, which opens the fragment's sign-in entry.
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            17 -> {
                val favorites = fragment as FavoriteFragment
                // The dialog container shows the entry that its view model holds, so the entry is
                // shown there before the container opens (as the other openers do).
                val container by favorites.activityViewModels<ContainerViewModel>()
                container.showRequest(favorites.analyticsHelper)
                navigateToDeepLink(favorites.findNavController(), favorites.analyticsHelper.destination)
            }
        }
    }
}

package de.bellarex.settings.ui.account.login

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

/**
 * Follows [directions] on the nav controller that hosts this fragment (the dialog container's
 * graph for the login screens).
 */
internal fun Fragment.navigate(directions: NavDirections) {
    NavHostFragment.findNavController(this).navigate(directions)
}

package de.bellarex.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView

/**
 * The sheet that the bottom navigation's "more" item opens (MainFragment): the destinations of
 * the menu main_menu_more; choosing one navigates the main screen's nav host there and closes
 * the sheet.
 */
class MenuMoreFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val menuView = NavigationView(inflater.context)
        menuView.inflateMenu(R.menu.main_menu_more)
        menuView.setNavigationItemSelectedListener { item ->
            val navController = Navigation.findNavController(requireActivity(), R.id.main_nav_host)
            val navigated = NavigationUI.onNavDestinationSelected(item, navController)
            dismiss()
            navigated
        }
        return menuView
    }
}

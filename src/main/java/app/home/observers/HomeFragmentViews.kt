package app.home.observers

import android.view.View
import app.equalizer.EqualizerPreferences
import app.event.SnackbarHelper
import app.ui.binding.CardBinding
import de.bellarex.home.ui.HomeFragment
import kotlinx.coroutines.flow.Flow

/** The home screen's snackbar helper (injected into HomeFragment.topAdapter). */
val HomeFragment.toastHandler: SnackbarHelper
    get() = topAdapter!!

/** The home screen's dialog helper (injected into HomeFragment.bottomAdapter). */
val HomeFragment.dialogHandler: SnackbarHelper
    get() = bottomAdapter!!

/** Loads the home sections again (the retry of the error dialog). */
fun HomeFragment.observeListData() {
    homeViewModel.observeList(false)
}

/** The home layout's progress indicator (the binding's textLayout), shown while loading. */
val CardBinding.extra: View
    get() = textLayout as View

/** The home layout's section list (the binding's container). */
val CardBinding.contentView: View
    get() = container

/** Whether the app's first setup is done; deeplinks are followed only then. */
val EqualizerPreferences.isReady: Flow<Boolean>
    get() = keyFlow5

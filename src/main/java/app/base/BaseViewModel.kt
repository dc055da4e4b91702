package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** A ViewModel whose [scope] is its viewModelScope, cancelled when the view model is cleared. */
abstract class BaseViewModel : ViewModel() {
    val scope: CoroutineScope
        get() = viewModelScope

    /** Called when the signed-in session behind this view model's content ended; the base holds none. */
    open fun invalidateSession() {}
}

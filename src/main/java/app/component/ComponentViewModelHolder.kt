package app.component

import androidx.lifecycle.ViewModel
import app.main.ServiceBindings
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/**
 * Keeps an activity's retained component ([component]) and its saved-state holder across
 * configuration changes; created by app.viewmodel.HiltViewModelFactory mode 1.
 */
class ComponentViewModelHolder(
    @JvmField val component: ServiceBindings,
    @JvmField val savedStateHandleHolder: SavedStateHandleHolder,
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        savedStateHandleHolder.clear()
    }
}

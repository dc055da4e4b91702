package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The default view-model factory of the Hilt activities: the classes named in
 * [hiltViewModelKeys] come from [hiltViewModelFactory], every other class from [delegateFactory].
 */
class ViewModelFactory(
    private val hiltViewModelKeys: Map<Class<*>, Boolean>,
    private val delegateFactory: ViewModelProvider.Factory,
    private val hiltViewModelFactory: ViewModelProvider.Factory,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (hiltViewModelKeys.containsKey(modelClass)) {
            hiltViewModelFactory.create(modelClass, extras)
        } else {
            delegateFactory.create(modelClass, extras)
        }
}

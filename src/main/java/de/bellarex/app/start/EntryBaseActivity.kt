package de.bellarex.app.start

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.component.ComponentManager
import app.main.ActivityCallback
import app.main.AppComponent
import app.viewmodel.ActivityEntryPoint
import app.viewmodel.HiltViewModelFactory
import app.viewmodel.ViewModelFactory
import dagger.hilt.EntryPoints
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base of [EntryActivity], the counterpart of app.ui2.ComponentBaseActivity: it owns the
 * activity's component manager, has ActivityCallback (kind 1) fill the @Inject fields once a
 * context is available, and hands the Hilt view-model factory to viewModels().
 */
abstract class EntryBaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    val componentLock = Any()

    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null

    init {
        // The cast makes construction throw ClassCastException for any subclass that is not
        // EntryActivity.
        addOnContextAvailableListener(ActivityCallback(this as EntryActivity, 1))
    }

    final override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    final override fun componentManager(): GeneratedComponentManager<*> = getComponentManager()

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val factory = super.defaultViewModelProviderFactory
            val entryPoint = EntryPoints.get(this, ActivityEntryPoint::class.java) as AppComponent
            val factories = entryPoint.buildTrackingMap()
            // View models are built from the activity component's singleton and retained parts.
            return ViewModelFactory(factories, factory, HiltViewModelFactory(entryPoint, 0))
        }

    fun getComponentManager(): ComponentManager {
        // Double-checked locking, as in ComponentBaseActivity: one ComponentManager per activity.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }
}

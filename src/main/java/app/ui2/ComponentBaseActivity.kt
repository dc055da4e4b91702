package app.ui2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.component.ComponentManager
import app.component.ComponentViewModelHolder
import app.main.ActivityCallback
import app.main.AppComponent
import app.viewmodel.ActivityEntryPoint
import app.viewmodel.HiltViewModelFactory
import app.viewmodel.ViewModelFactory
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import de.bellarex.app.MainActivity

/**
 * Hilt base of [MainActivity]: it owns the activity's component manager, has ActivityCallback
 * (kind 2) inject the @Inject fields once a context is available, and hands the Hilt view-model
 * factory to viewModels().
 */
abstract class ComponentBaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    val componentLock = Any()

    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null

    var viewModel : SavedStateHandleHolder? = null

    private var injected = false

    init {
        // The cast makes construction throw ClassCastException for any subclass that is not
        // MainActivity.
        addOnContextAvailableListener(ActivityCallback(this as MainActivity, 2))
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
        // Double-checked locking. @Volatile lets the unlocked read see a fully built manager, and
        // the lock ensures only one ComponentManager is ever created.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /** Injects the @Inject fields of [MainActivity] from the activity component, once. */
    fun injectMembers() {
        if (!injected) {
            injected = true
            (generatedComponent() as MainActivityInjector).injectMainActivity(this as MainActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the application is not a GeneratedComponentManager, viewModel stays null, so
        // onDestroy uses a null-safe call.
        if (application is GeneratedComponentManager<*>) {
            val retainedManager = getComponentManager()
            val owner = retainedManager.owner
            val factory = HiltViewModelFactory(retainedManager.source, 1)
            val store = owner.viewModelStore
            val extras = defaultViewModelCreationExtras
            val lookup = ViewModelProvider.create(store, factory, extras)
            val modelClass = ComponentViewModelHolder::class
            val canonicalName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key uses ViewModelProvider's default key prefix, so this lookup and a default
            // get of the same class share one stored instance.
            val holder = lookup["androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass].savedStateHandleHolder
            viewModel = holder
            // Valid extras are kept. onDestroy clears them, so each new activity instance fills
            // them again.
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Drops this activity's extras so the retained holder does not keep them after destroy.
        viewModel?.clear()
    }
}

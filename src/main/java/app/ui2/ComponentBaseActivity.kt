package app.ui2

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.component.ComponentManager
import app.component.ComponentViewModelHolder
import app.consent.ConsentNavigator
import app.dispatch.ComponentViewModel
import app.dispatch.ConsentConfig
import app.holder.GeneratedComponentHolder
import app.lifecycle.ViewModelLookup
import app.main.ActivityCallback
import app.main.AppComponent
import app.viewmodel.ActivityEntryPoint
import app.viewmodel.RetainedViewModelFactory
import app.viewmodel.ViewModelFactory
import com.google.android.gms.internal.measurement.A1_2
import de.bellarex.app.MainActivity
import i.f_2

abstract class ComponentBaseActivity : f_2(), GeneratedComponentHolder {

    val componentLock = Any()

    @Volatile
    @JvmField
    var componentManager: ComponentManager? = null

    var viewModel : ComponentViewModel? = null

    init {
        // The cast makes construction throw ClassCastException for any subclass that is not
        // MainActivity.
        f(ActivityCallback(this as MainActivity, 2))
    }

    final override fun generatedComponent(): Any = getComponentManager().generatedComponent()

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val factory = super.getDefaultViewModelProviderFactory()
        val entryPoint = A1_2.u(ActivityEntryPoint::class.java, this) as AppComponent
        val factories = entryPoint.buildTrackingMap()
        val consentConfig = ConsentConfig(entryPoint.component, entryPoint.holder)
        return ViewModelFactory(factories, factory, consentConfig)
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

    abstract fun injectMembers()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the application is not a GeneratedComponentHolder, viewModel stays null, so
        // onDestroy uses a null-safe call.
        if (application is GeneratedComponentHolder) {
            val retainedManager = getComponentManager().source as ComponentManager
            val owner = retainedManager.owner
            val factory = RetainedViewModelFactory(retainedManager.source as d.j, 1)
            val store = owner.viewModelStore
            val extras = owner.defaultViewModelCreationExtras
            val lookup = ViewModelLookup(store, factory, extras)
            val modelClass = ComponentViewModelHolder::class
            val canonicalName = ConsentNavigator.canonicalName(modelClass)
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key uses ViewModelProvider's default key prefix, so this lookup and a default
            // get of the same class share one stored instance.
            val holder = lookup.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName").viewModel
            viewModel = holder
            // An existing value is kept. onDestroy clears it, so each new activity instance fills
            // it again.
            if (holder.creationExtras == null) {
                holder.creationExtras = defaultViewModelCreationExtras
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Drops this activity's extras so the retained holder does not keep them after destroy.
        viewModel?.creationExtras = null
    }
}

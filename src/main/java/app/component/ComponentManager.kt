package app.component

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.main.AppComponent
import app.main.ServiceBindings
import app.viewmodel.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The component manager of one Hilt activity. The activity component ([AppComponent]) is built
 * once, from the application's singleton component and the retained component that
 * [retainedHolder] keeps in the activity's view-model store across configuration changes.
 */
class ComponentManager(@JvmField val source: ComponentActivity) : GeneratedComponentManager<Any> {

    /** The store that keeps the retained component: the activity itself. */
    @JvmField
    val owner: ViewModelStoreOwner = source

    private val lock = Any()

    @Volatile
    private var component: Any? = null

    /** The retained component holder of [source], made by HiltViewModelFactory mode 1. */
    fun retainedHolder(): ComponentViewModelHolder {
        val provider = ViewModelProvider.create(
            owner.viewModelStore,
            HiltViewModelFactory(source, 1),
            source.defaultViewModelCreationExtras,
        )
        return provider[ComponentViewModelHolder::class]
    }

    override fun generatedComponent(): Any {
        component?.let { return it }
        synchronized(lock) {
            component?.let { return it }
            val application = source.application
            check(application is GeneratedComponentManager<*>) {
                "Hilt Activity must be attached to an @HiltAndroidApp Application. Found: ${application.javaClass}"
            }
            val retained: ServiceBindings = retainedHolder().component
            return AppComponent(retained.holder, retained).also { component = it }
        }
    }
}

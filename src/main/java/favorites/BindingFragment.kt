package favorites

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.di2.ServiceModule
import app.main.AppComponent
import app.main.FragmentComponent
import app.viewmodel.HiltViewModelFactory
import app.viewmodel.ViewModelFactory
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import de.bellarex.home.ui.favorites.FavoriteFragment
import tracking.AnalyticsEventBase

/**
 * Hilt base class that injects the dependencies of FavoriteFragment: the analytics sink, the two
 * snackbar/dialog helpers and the sign-in entry; view models come from the host activity's Hilt
 * factory.
 */
abstract class BindingFragment<T : ViewBinding> : app.analytics.events.BindingFragment<T>(), GeneratedComponentManagerHolder {

    private var componentContext: ContextWrapper? = null
    private var contextFixDisabled = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    override fun componentManager(): FragmentComponentManager {
        // Double-checked locking: only one manager is ever created.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override fun getContext(): Context? {
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            // The same factory as the host activity's: Hilt view models from its activity component.
            val activityComponent = (requireActivity() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
            return ViewModelFactory(activityComponent.buildTrackingMap(), super.defaultViewModelProviderFactory, HiltViewModelFactory(activityComponent, 0))
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /** Lays the screen's root out edge to edge (attachToView). */
    fun applyInsets(fragment: Fragment, root: View) {
        attachToView(fragment, root)
    }

    private fun initContext() {
        // The wrapper is built once; later attaches reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun inject() {
        // Both onAttach overloads call this; the flag makes injection run once. The cast assumes
        // that this is a FavoriteFragment.
        if (!injected) {
            injected = true
            val fragment = this as FavoriteFragment
            val fragmentComponent = generatedComponent() as FragmentComponent
            fragment.analytics = fragmentComponent.holder.appTracking.get() as AnalyticsEventBase
            fragment.headerAdapter = fragmentComponent.createPrimaryPlayer()
            fragment.listAdapter = fragmentComponent.createSecondaryPlayer()
            fragment.analyticsHelper = ServiceModule.buildPrimaryAdapter()
        }
    }
}

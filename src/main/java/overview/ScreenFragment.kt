package overview

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.main.AppComponent
import app.main.FragmentComponent
import app.viewmodel.HiltViewModelFactory
import app.viewmodel.ViewModelFactory
import base.BaseFragment
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.Preconditions
import tracking.AnalyticsEventBase

/**
 * Hilt base of a screen that builds its own view (MoodOverviewFragment): the fragment component
 * is built on attach and injects the analytics sink, and view models come from the host
 * activity's Hilt factory.
 */
abstract class ScreenFragment : BaseFragment(), GeneratedComponentManagerHolder {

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

    private fun initContext() {
        // The wrapper is built once; later attaches reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun inject() {
        // Both onAttach overloads call this; the flag makes injection run once.
        if (!injected) {
            injected = true
            val fragmentComponent = generatedComponent() as FragmentComponent
            analytics = fragmentComponent.holder.appTracking.get() as AnalyticsEventBase
        }
    }
}

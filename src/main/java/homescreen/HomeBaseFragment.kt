/*
 * Hilt wiring for the home screen. onAttach first builds the context wrapper and then injects, so
 * injection always sees the fragment's component. getContext hands out that wrapper, and
 * onGetLayoutInflater makes views from a wrapper too, so what is inflated resolves through Hilt.
 * The component manager is created lazily and only once, and the wrapper and injection are also
 * set up once; later attaches reuse them.
 */
package homescreen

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
import de.bellarex.home.ui.HomeFragment
import tracking.AnalyticsEventBase

/**
 * Hilt base of [HomeFragment], in the style of the other hand-written fragment bases: it owns the
 * fragment's component manager, wraps the fragment's context, injects the fields once on attach
 * and hands the Hilt view-model factory of the activity to the view-model lookups.
 */
abstract class HomeBaseFragment : BaseFragment(), GeneratedComponentManagerHolder {

    /**
     * Built on first need from the plain fragment context; it is kept for the fragment's lifetime,
     * never replaced.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * Read from the Hilt flag when the wrapper is built; getContext checks it before there is any
     * context.
     */
    private var disableGetContextFix = false

    /**
     * Volatile, so a manager created under the lock is seen by threads that only do the first null
     * check.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Guards inject, so a second attach does not overwrite injected fields.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // With no plain context and the fix enabled, this answers null, as a plain fragment would.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // A new inflater is made from the Hilt wrapper around the fragment's inflater, not a clone
        // of it.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Double-checked locking: at most one manager per fragment, even if several threads ask at
     * once.
     */
    final override fun componentManager(): FragmentComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    private fun inject() {
        if (!injected) {
            injected = true
            val component = generatedComponent() as FragmentComponent
            // The analytics sink is set before the component injects HomeFragment's own fields.
            analytics = component.holder.appTracking.get() as AnalyticsEventBase
            // The cast throws if a subclass other than HomeFragment extends this base.
            component.injectHomeFragment(this as HomeFragment)
        }
    }

    /** The same factory as the host activity's: Hilt view models from its activity component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val activityComponent = (requireActivity() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
            return ViewModelFactory(
                activityComponent.buildTrackingMap(),
                super.defaultViewModelProviderFactory,
                HiltViewModelFactory(activityComponent, 0)
            )
        }
}

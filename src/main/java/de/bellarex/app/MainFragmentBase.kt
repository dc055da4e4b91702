package de.bellarex.app

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.main.AppComponent
import app.viewmodel.HiltViewModelFactory
import app.viewmodel.ViewModelFactory
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Hilt base of [MainFragment], in the style of the other hand-written fragment bases: it owns the
 * fragment's component manager, wraps the fragment's context, injects the @Inject fields once on
 * attach and hands the Hilt view-model factory to viewModels().
 */
abstract class MainFragmentBase : Fragment(), GeneratedComponentManagerHolder {

    private var componentContext: ContextWrapper? = null
    private var disableGetContextFix = false

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    private fun initializeComponentContext() {
        // Only the first call creates the wrapper; later attaches reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // Before the first attach there is no wrapper, so this returns null like a detached
        // fragment.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun componentManager(): FragmentComponentManager {
        // Double-checked locking: one manager per fragment instance.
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
        // The flag is set before injecting, so the fields are assigned once.
        if (!injected) {
            injected = true
            (generatedComponent() as MainFragmentInjector).injectMainFragment(this as MainFragment)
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

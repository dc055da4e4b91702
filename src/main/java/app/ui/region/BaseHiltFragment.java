/*
 * Hilt plumbing for a view-binding fragment. Attaching creates a component-backed context wrapper
 * and injects members once, and the wrapper then serves getContext and the layout inflater. The
 * component manager is created lazily under a lock, and its component is the injector that
 * injectMembers reads. Both onAttach overloads run the same ensure-then-inject steps, and both
 * steps are guarded, so running both for one attach does the work once.
 */
package app.ui.region;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import tracking.AnalyticsEventBase;
import app.analytics.events.BindingFragment;
import app.main.AppComponent;
import app.main.FragmentComponent;
import app.region.RegionObserver;
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import de.bellarex.settings.ui.region.RegionSettingsFragment;

/**
 * Hilt base of RegionSettingsFragment: the fragment component comes from the host activity's
 * component, and view models from the activity component's view-model factory.
 */
public abstract class BaseHiltFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
    
    /**
     * Wrapper around the fragment's own context; it is created once and never cleared in this
     * class.
     */
    public ContextWrapper componentContext;
    /**
     * Volatile so that the double-checked lazy creation in componentManager publishes a fully
     * built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injection is attempted, so injection runs at most once per instance.
     */
    public boolean injectionDone = false;
    /**
     * When true, getContext keeps returning the wrapper even after the fragment's own context
     * becomes null.
     */
    public boolean contextAttached;

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first attach, the fragment's context is null and contextAttached is false, so
        // this returns null instead of building a wrapper from a null context.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Inflating through the clone gives every inflated view the component-backed wrapper as
        // its context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Computed only once, when the wrapper is first built.
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectMembers() {
        if (!injectionDone) {
            // The flag is set before the casts, so a throw below leaves it set and later attaches
            // skip injection.
            injectionDone = true;
            // Assumes the component is the fragment component (a RegionObserver) and this is a
            // RegionSettingsFragment; any other subclass fails with ClassCastException.
            RegionObserver injector = (RegionObserver) generatedComponent();
            ((RegionSettingsFragment) this).analytics = (AnalyticsEventBase) ((FragmentComponent) injector).holder.getAppTracking().get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes only when no wrapper exists yet or the wrapper belongs to this activity;
        // re-attaching to another activity fails checkState.
        boolean condition = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectMembers();
    }
}

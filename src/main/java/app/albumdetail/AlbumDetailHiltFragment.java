/*
 * Wires AlbumDetailFragment into the Hilt fragment component. On attach, initContext wraps the
 * framework context once, and inject runs a single time, taking the analytics sink and the result
 * of createPrimaryPlayer from a lazily built FragmentComponentManager. getContext and
 * onGetLayoutInflater hand out component-aware wrappers, so lookups and inflated views see this
 * fragment's component. View models come from a factory built on the host activity's component.
 */
package app.albumdetail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import de.bellarex.home.ui.album.AlbumDetailFragment;

import tracking.AnalyticsEventBase;
import app.main.AppComponent;
import app.main.FragmentComponent;
import app.analytics.events.BindingFragment;
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;

// Hilt base class that injects the dependencies of AlbumDetailFragment.
public abstract class AlbumDetailHiltFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {

    /**
     * Created by the first initContext call and kept afterwards; getContext returns this wrapper
     * in place of the raw context.
     */
    public ContextWrapper injectedContext;
    /**
     * Set from FragmentGetContextFix; when true, getContext keeps returning the wrapper even after
     * the framework context has become null.
     */
    public boolean contextInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Makes inject run once, although both onAttach overloads call it.
     */
    public boolean injectionDone;

    public AlbumDetailHiltFragment () {
        componentLock = new Object ();
        injectionDone = false;
    }

    @Override
    public final FragmentComponentManager componentManager () {
        // Double-checked locking on a volatile field: only one manager is ever created, and other
        // threads see it once assigned.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null)
                    componentManager = new FragmentComponentManager (this);
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent () {
        return componentManager ().generatedComponent ();
    }

    @Override
    public final Context getContext () {
        // Null comes back only when the framework context is null and the fix flag is false.
        if (super.getContext () == null && !contextInjected)
            return null;
        initContext ();
        return injectedContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory () {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity ()).generatedComponent ();
        // ViewModelFactory receives the activity component's tracking map, the superclass default
        // factory and a HiltViewModelFactory built on the same activity component.
        return new ViewModelFactory (activityComponent.buildTrackingMap (), super.getDefaultViewModelProviderFactory (), new HiltViewModelFactory (activityComponent, 0));
    }

    @Override
    public final void onAttach (Context context) {
        super.onAttach (context);
        // Both onAttach overloads run the same two steps, and the null check in initContext plus
        // injectionDone turn a repeat call into a no-op.
        initContext ();
        inject ();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater (Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater (savedInstanceState);
        // Every inflater this fragment hands out is a clone bound to a component wrapper.
        return layoutInflater.cloneInContext (FragmentComponentManager.createContextWrapper (layoutInflater, this));
    }

    public final void initContext () {
        if (injectedContext == null) {
            injectedContext = FragmentComponentManager.createContextWrapper (super.getContext (), this);
            // Computed together with the wrapper and only once, so later calls keep the first
            // values even if the framework context changes.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled (super.getContext ());
        }
    }

    public final void inject () {
        if (!injectionDone) {
            // The flag is set before the lookups, so if one of them throws, a later call does not
            // retry.
            injectionDone = true;
            // The casts assume the component is the FragmentComponent and that this is an
            // AlbumDetailFragment; otherwise ClassCastException.
            AlbumDetailFragment fragment = (AlbumDetailFragment) this;
            FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent ();
            fragment.analytics = (AnalyticsEventBase) fragmentComponent.holder.getAppTracking ().get ();
            fragment.binding2 = fragmentComponent.createPrimaryPlayer ();
        }
    }

    @Override
    public final void onAttach (Activity activity) {
        // AndroidX's Fragment.onAttach(Context) calls this overload when a host activity exists.
        // On a first attach this method therefore runs first, and the Context overload's own steps
        // then find everything done.
        super.onAttach (activity);
        ContextWrapper hiltContextWrapper = injectedContext;
        // Passes only when no wrapper exists yet, or when the wrapper's activity is this same
        // activity.
        Preconditions.checkState (hiltContextWrapper == null || FragmentComponentManager.findActivity (hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // On a re-attach to the same activity, the existing wrapper is kept and injection is not
        // repeated.
        initContext ();
        inject ();
    }
}

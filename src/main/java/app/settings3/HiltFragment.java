/*
 * Provides Hilt component plumbing for a view-binding fragment that is always cast to
 * SettingsFragment during injection. componentManager() creates the FragmentComponentManager
 * lazily, and generatedComponent() reads through it. The first attach wraps the base context in a
 * Hilt context wrapper through ensureContext() and then runs injectMembers() once. The
 * hiltContext, hasHiltContext and injected fields carry that state across both onAttach overloads
 * and getContext(). View models come from a factory built on the host activity's component.
 */
package app.settings3;

import android.content.ContextWrapper;
import androidx.lifecycle.ViewModelProvider;
import app.main.AppComponent;
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;


import tracking.AnalyticsEventBase;
import app.analytics.events.BindingFragment;
import app.main.AppComponent2;
import app.main.FragmentComponent;
import androidx.viewbinding.ViewBinding;
import de.bellarex.settings.ui.SettingsFragment;

public abstract class HiltFragment<T extends ViewBinding> extends BindingFragment<T> implements
        GeneratedComponentManagerHolder {

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked creation under componentLock; the volatile field makes the first manager
        // built visible to other threads. Concurrent callers all get the same manager.
        if (componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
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
        // Before any attach, the base context is null and no wrapper exists, so null is returned.
        // Otherwise the wrapper is created on demand and returned.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        } else {
            this.ensureContext();
            return hiltContext;
        }
    }

    @Override
    public final void onAttach(Activity activity) {

        super.onAttach(activity);
        ContextWrapper context = hiltContext;
        // On a repeat attach, an existing wrapper must resolve to the same activity. A fragment
        // re-attached to a new activity fails here.
        Preconditions.checkState(
                context == null || FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );

        this.ensureContext();
        this.injectMembers();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectMembers();

    }

    public final void ensureContext() {
        // Only the first call wraps the base context. Later attaches keep the same wrapper, which
        // the activity check in onAttach(Activity) relies on.
        if (hiltContext == null) {
            Context arg = super.getContext();
            hiltContext = FragmentComponentManager.createContextWrapper(arg,
                    this);
            // The flag is read from the base context at wrap time. It decides whether getContext()
            // may still return the wrapper after the base context becomes null.
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned with a wrapper context bound to this fragment, so views inflated
        // through it see that wrapper rather than the plain inflater context.
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(
                inflater, this));
    }

    public final void injectMembers() {
        // Both onAttach overloads call this method, and the flag limits injection to one run per
        // instance even if both fire.
        if (!this.injected) {
            this.injected = true;
            // Injection assumes every subclass is a SettingsFragment; any other subclass fails
            // this cast.
            SettingsFragment fragment = (SettingsFragment) (HiltFragment<T>) this;
            FragmentComponent component = (FragmentComponent) this.generatedComponent();
            AppComponent2 singletonComponent = component.holder;
            fragment.analytics = (AnalyticsEventBase) singletonComponent.getAppTracking().get();
            singletonComponent.getConsentManager().get();
            // A new value is created from the fragment component on each injection, not taken from
            // the singleton holder.
            fragment.fragmentHelper = component.createPrimaryPlayer();
        }

    }

    /**
     * Written only inside componentManager(), under componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean hasHiltContext;
    /**
     * Null until ensureContext() first runs; from then on it is reused for the fragment's
     * lifetime.
     */
    public ContextWrapper hiltContext;
    public boolean injected = false;


}

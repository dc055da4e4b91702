/*
 * Base fragment that adds Hilt injection to a view-binding fragment. On attach it builds a
 * component context wrapper once, then inject copies dependencies from the fragment component into
 * SettingsRegisterFragment fields, also once. The FragmentComponentManager is created lazily and
 * backs generatedComponent, while getContext and onGetLayoutInflater hand out contexts wrapped for
 * it. View models come from the host activity's component. inject casts this to
 * SettingsRegisterFragment, so any other subclass throws ClassCastException there.
 */
package app.ui.fragment;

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
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import de.bellarex.settings.ui.account.register.SettingsRegisterFragment;

public abstract class HiltInjectedFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * Set from FragmentGetContextFix when the wrapper is built; while super.getContext() is null,
     * getContext returns null only if this is false.
     */
    public boolean contextInitialized;
    /**
     * Guards inject, since both onAttach overloads may run for one attach and fields must be
     * assigned only once.
     */
    public boolean injected;
    /**
     * volatile so the unlocked null check in componentManager sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Built once by initializeComponentContext and then reused, even across later attaches.
     */
    public ContextWrapper componentContext;

    public HiltInjectedFragment() {
        this.componentLock = new Object();
        injected = false;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked: the lock is taken only while the manager is unset, and the inner check
        // keeps two racing threads from each creating one.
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
        // Example: detached with contextInitialized false gives null; with it true the wrapper is
        // still built and returned.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        // Builds the wrapper on first use, so callers get the wrapped context, never the raw one.
        this.initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        // requireActivity throws when the fragment is detached, and the host activity must
        // implement GeneratedComponentManager, so this works only while attached to such an
        // activity.
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A retained fragment re-attached to a new activity would keep a wrapper for the old one;
        // the check fails unless the wrapper's activity is this one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is built before inject reads the component, matching the order in the
        // Context overload.
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    public final void inject() {
        // A second call, for example from the other onAttach overload, returns here without
        // re-assigning.
        if (injected) {
            return;
        }
        injected = true;
        FragmentComponent component = (FragmentComponent) this.generatedComponent();
        SettingsRegisterFragment fragment = (SettingsRegisterFragment) (HiltInjectedFragment<T>) this;
        // Fields are written directly on the subclass, so their names and types must match what
        // the component returns.
        fragment.analytics = (AnalyticsEventBase) component.holder.getAppTracking().get();
        fragment.alternateDialogHandler = component.createSecondaryPlayer();
        fragment.dialogHandler = component.createPrimaryPlayer();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = this.getLayoutInflater(bundle);
        // Inflated views get a context wrapped for this fragment instead of the inflater's plain
        // one.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initializeComponentContext() {
        // Only the first call builds the wrapper; later calls keep it, which is why
        // onAttach(Activity) checks that the activity still matches.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Read after the wrapper exists; getContext consults it once super.getContext()
            // returns null.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}

package app.cast.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.main.AppComponent;
import app.main.FragmentComponent;
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;
import base.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import tracking.AnalyticsEventBase;
import de.bellarex.player.view.maxi.MaxiPlayerFragment;

public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManagerHolder {
    // this object is for synchronizing access to componentManager
    public final Object componentLock = new Object();
    /**
     * volatile is needed for the double-checked lock in componentManager(). Without it, another
     * thread could see a partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    /**
     * Read once, together with the wrapper. getContext uses it when the base context is null.
     */
    public boolean contextInjected;

    // prevents multiple injectFragment() calls
    public boolean injected = false;


    /**
     * Returns the component manager, creating it on first use.
     */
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

    /**
     * Creates the component context wrapper once and reads whether the getContext fix is disabled.
     */
    public final void ensureComponent() {
        // The wrapper is created only once, so later attaches reuse it. That is why
        // onAttach(Activity) checks that the activity is unchanged.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the MaxiPlayerFragment's dependencies once.
     */
    public final void injectFragment() {
        if (!injected) {
            // The flag is set before injection, so a second onAttach never injects again, even
            // when the first attempt threw.
            injected = true;

            // This cast requires the subclass to be MaxiPlayerFragment; any other subclass throws
            // ClassCastException here.
            MaxiPlayerFragment fragment = (MaxiPlayerFragment) this;
            FragmentComponent inner = (FragmentComponent) generatedComponent();

            AnalyticsEventBase analytics = (AnalyticsEventBase) inner.holder.getAppTracking().get();
            fragment.analytics = analytics;

            fragment.binding = inner.createSecondaryPlayer();
        }
    }

    /**
     * Returns the component context wrapper, or null when there is no base context
     * and the getContext fix is not disabled.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            ensureComponent();
            return componentContext;
        }
    }

    /**
     * Wraps the default factory with Hilt's view model factory.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory default_factory = super.getDefaultViewModelProviderFactory();

        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        ViewModelProvider.Factory factory = new ViewModelFactory(activityComponent.buildTrackingMap(), default_factory, new HiltViewModelFactory(activityComponent, 0));

        return factory;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context wrapper is built before injection runs.
        ensureComponent();
        injectFragment();
    }

    /**
     * Checks that the fragment is attached to the same activity as before, then injects it.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        boolean sameActivity;
        // A null wrapper means the first attach, which always passes.
        if (componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity) {
            sameActivity = true;
        } else {
            sameActivity = false;
        }

        String message = "onAttach called multiple times with different Context! Hilt Fragments should not be retained.";

        Preconditions.checkState(sameActivity, message);

        // The activity check runs first, so it compares against the existing wrapper and not a
        // newly built one.
        ensureComponent();
        injectFragment();
    }

    /**
     * Clones the inflater with a Hilt fragment context wrapper.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Each call wraps a new wrapper around the inflater. Unlike componentContext, it is not
        // cached.
        LayoutInflater inflater2 = inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
        return inflater2;
    }
}

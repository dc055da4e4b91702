package app.cast.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.main.FragmentComponent;
import base.AnalyticsEventBase;
import base.BaseFragment;
import de.bellarex.player.view.maxi.MaxiPlayerFragment;

public abstract class BaseHiltFragment extends BaseFragment implements Ka.b_2 {
    // this object is for synchronizing access to componentManager
    public final Object componentLock = new Object();
    /**
     * volatile is needed for the double-checked lock in a(). Without it, another thread could see
     * a partly built manager.
     */
    public volatile Ha.f_2 componentManager;
    public Ha.j componentContext;
    /**
     * Read once, together with the wrapper. getContext uses it when the base context is null.
     */
    public boolean contextInjected;

    // prevents multiple injectFragment() calls
    public boolean injected = false;


    /**
     * Returns the generated component, creating the component manager on first use.
     */
    @Override
    public final Object a() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new Ha.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    /**
     * Creates the component context wrapper once and reads whether the getContext fix is disabled.
     */
    public final void ensureComponent() {
        // The wrapper is created only once, so later attaches reuse it. That is why
        // onAttach(Activity) checks that the activity is unchanged.
        if (componentContext == null) {
            componentContext = new Ha.j(super.getContext(), this);
            contextInjected = ng.l_2.s(super.getContext());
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

            MaxiPlayerFragmentInjector component = (MaxiPlayerFragmentInjector) a();

            // This cast requires the subclass to be MaxiPlayerFragment; any other subclass throws
            // ClassCastException here.
            MaxiPlayerFragment fragment = (MaxiPlayerFragment) this;
            FragmentComponent inner = (FragmentComponent) component;

            AnalyticsEventBase analytics = (AnalyticsEventBase) inner.component.analyticsProvider.get();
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

        ViewModelProvider.Factory factory = y5.d_2.x(this, default_factory);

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
        c0 = true;

        boolean sameActivity;
        // A null wrapper means the first attach, which always passes.
        if (componentContext == null || Ha.f_2.c(componentContext) == activity) {
            sameActivity = true;
        } else {
            sameActivity = false;
        }

        String message = "onAttach called multiple times with different Context! Hilt Fragments should not be retained.";

        N5.b_2.i(sameActivity, message);

        // The activity check runs first, so it compares against the existing wrapper and not a
        // newly built one.
        ensureComponent();
        injectFragment();
    }

    /**
     * Clones the inflater with an {@code Ha.j} context wrapper.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Each call wraps a new Ha.j around the inflater. Unlike componentContext, it is not
        // cached.
        LayoutInflater inflater2 = inflater.cloneInContext(new Ha.j(inflater, this));
        return inflater2;
    }
}

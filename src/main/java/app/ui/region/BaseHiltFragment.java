package app.ui.region;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import app.analytics.AnalyticsEventBase;
import app.analytics.events.BindingFragment;
import app.main.FragmentComponent;
import app.view.ViewProvider;

import de.bellarex.settings.ui.region.RegionSettingsFragment;

import Ha.f_2;
import Ha.j;

import Ka.b_2;

public abstract class BaseHiltFragment<T extends ViewProvider> extends BindingFragment<T> implements b_2 {
    
    public j componentContext;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;
    public boolean contextAttached;

    @Override
    public final Object a() {
        // Double-checked locking: volatile lets a thread that skips the lock see a fully built
        // instance, and the lock ensures only one is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final Context getContext() {
        // Returns null until a base context exists or contextAttached has been set.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final c0_2 getDefaultViewModelProviderFactory() {
        return y5.d_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both steps are guarded, so a repeated attach does no further work.
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Views are inflated from a clone, so the original inflater stays unchanged.
        return inflater.cloneInContext(new j(inflater, this));
    }

    public final void ensureComponentContext() {
        // Built once; later calls keep the first wrapper even if the base context changes.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new j(context, this);
            contextAttached = ng.l_2.s(super.getContext());
        }
    }

    public final void injectMembers() {
        // The flag is set before injecting, so injection runs at most once per instance.
        if (!injectionDone) {
            injectionDone = true;
            // Assumes the component is a RegionSettingsInjector and this is a
            // RegionSettingsFragment; any other subclass fails with ClassCastException.
            RegionSettingsInjector injector = (RegionSettingsInjector) a();
            ((RegionSettingsFragment) this).analytics = (AnalyticsEventBase) ((FragmentComponent) injector).singletonComponent.analyticsProvider.get();
        }
    }

    public final void onAttach(Activity activity) {
        c0 = true;
        // A repeat attach is accepted only for the same Activity.
        boolean condition = componentContext == null || f_2.c(componentContext) == activity;
        N5.b_2.i(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectMembers();
    }
}

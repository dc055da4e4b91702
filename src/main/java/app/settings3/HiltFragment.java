package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import analytics.AnalyticsTracker;
import app.analytics.events.BindingFragment;
import app.core.CoroutineUtils;
import app.main.AppComponent2;
import app.main.FragmentComponent;
import app.view.ViewProvider;
import components.ComponentManager;
import components.HiltContextWrapper;
import contextfix.ContextChecks;
import de.bellarex.settings.ui.SettingsFragment;
import holders.GeneratedComponentHolder;
import services.SettingsService;
import app.list.ViewUtilsBase;

/**
 * A base fragment that builds its component lazily, wraps its context, and injects the
 * SettingsFragment fields once on attach.
 */
public abstract class HiltFragment<T extends ViewProvider> extends BindingFragment<T> implements
        GeneratedComponentHolder {

    @Override
    public final c0_2 getDefaultViewModelProviderFactory() {
        return ViewUtilsBase.createViewModel(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The volatile check lets later calls skip the lock. The second check stops two threads
        // from creating separate managers.
        if (componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first attach there is no wrapper, so this returns null like a detached
        // fragment. Otherwise it always returns the wrapped context.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        } else {
            this.ensureContext();
            return hiltContext;
        }
    }

    @Override
    public final void onAttach(Activity activity) {

        c0 = true;
        HiltContextWrapper context = hiltContext;
        // ensureContext builds the wrapper only once, so reattaching to a different activity would
        // keep the old binding. This check fails fast instead.
        CoroutineUtils.checkState(
                context == null || ComponentManager.findActivity(context) == activity,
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
        // Only the first call creates the wrapper. Later attaches reuse it unchanged.
        if (hiltContext == null) {
            Context arg = super.getContext();
            hiltContext = new HiltContextWrapper(arg,
                    this);
            hasHiltContext = ContextChecks.isGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new HiltContextWrapper(
                inflater, this));
    }

    public final void injectMembers() {
        // Both onAttach overloads call this. The flag is set before injecting, so fields are
        // assigned once, and a failure partway through is not retried.
        if (!this.injected) {
            this.injected = true;
            // These casts assume this is a SettingsFragment and the component is a
            // FragmentComponent. Any other subclass fails here with ClassCastException.
            SettingsFragmentInjector injector = (SettingsFragmentInjector) this.generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            FragmentComponent component = (FragmentComponent) injector;
            AppComponent2 singletonComponent = component.singletonComponent;
            fragment.analyticsTracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
            // The result is discarded; only the side effect of get() is kept.
            singletonComponent.consentHelperProvider.get();
            fragment.fragmentHelper = component.fragmentHelper();
            fragment.settingsService = (SettingsService) singletonComponent.settingsServiceProvider.get();
        }

    }

    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean hasHiltContext;
    public HiltContextWrapper hiltContext;
    public boolean injected = false;


}

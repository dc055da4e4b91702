package app.settings4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import app.analytics.events.BindingFragment;
import app.list.ViewUtilsBase;
import app.view.ViewProvider;

import checks.CoroutineUtils;

import components.GeneratedComponentHolder;

import de.bellarex.settings.ui.audio.AudioSettingsFragment;

import app.main.FragmentComponent;

import injection.ComponentManager;
import injection.HiltContextWrapper;

import text.TextLayoutFactory;

import tracking.AnalyticsEventBase;

/**
 * Fragment base that creates its component lazily, wraps its context, and injects fields once on
 * attach.
 */
public abstract class InjectableFragment<T extends ViewProvider> extends BindingFragment<T> implements GeneratedComponentHolder {
    public volatile ComponentManager componentManager;
    public final Object componentLock;
    public boolean contextInjected;
    public HiltContextWrapper injectionContext;
    public boolean injected;

    public InjectableFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field makes a second thread see a fully built
        // manager, and the lock stops two managers being created.
        if(this.componentManager == null) {
            synchronized(this.componentLock) {
                if(this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before any context exists and without prior injection, this returns null like a plain
        // fragment. Otherwise it always returns the wrapping context.
        if(super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initInjectionContext();
        return this.injectionContext;
    }

    @Override
    public final c0_2 getDefaultViewModelProviderFactory() {
        return ViewUtilsBase.createViewModel(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initInjectionContext() {
        // Built only once, so later calls keep the first wrapper.
        if(this.injectionContext == null) {
            this.injectionContext = new HiltContextWrapper(super.getContext(), this);
            this.contextInjected = TextLayoutFactory.isInjected(super.getContext());
        }
    }

    public final void injectFragment() {
        // The flag makes injection run once, even though both onAttach overloads call this method.
        if(!this.injected) {
            this.injected = true;
            // Only AudioSettingsFragment may extend this class. The cast to it throws
            // ClassCastException for any other subclass.
            InjectableFragment_GeneratedInjector injector = (InjectableFragment_GeneratedInjector)this.generatedComponent();
            ((AudioSettingsFragment)this).analytics = (AnalyticsEventBase)((FragmentComponent)injector).singletonComponent.analyticsProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean z = true;
        this.c0 = true;
        HiltContextWrapper hiltContextWrapper = this.injectionContext;
        // If the fragment is reattached to a different activity, the existing wrapper would be
        // stale, so the state check fails instead.
        if(hiltContextWrapper != null && ComponentManager.findActivity(hiltContextWrapper) != activity) {
            z = false;
        }
        CoroutineUtils.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initInjectionContext();
        this.injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initInjectionContext();
        this.injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = this.getLayoutInflater(bundle);
        // Inflated views get a context that wraps the inflater and this fragment, so their
        // injection resolves through the fragment.
        return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
    }
}

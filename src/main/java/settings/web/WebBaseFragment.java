package settings.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.BindingFragment;
import app.main.AppComponent;
import app.main.AppComponent2;
import app.main.FragmentComponent;
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;
import consent.callbacks.UsercentricsHelper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import de.bellarex.settings.ui.web.WebSettingsFragment;
import tracking.AnalyticsEventBase;

/**
 * The Hilt base of WebSettingsFragment, in the form of the other fragment bases: it creates its
 * component lazily, wraps its context, and injects the fragment's fields (analytics, the consent
 * manager and the preferences' context holder) once on attach.
 */
public abstract class WebBaseFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextInjected;
    public ContextWrapper injectionContext;
    public boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field and the lock make exactly one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before any context exists this returns null like a plain fragment; afterwards the wrapper.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        this.initInjectionContext();
        return this.injectionContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    public final void initInjectionContext() {
        // Built only once, so later calls keep the first wrapper.
        if (this.injectionContext == null) {
            this.injectionContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // Runs once, although both onAttach overloads call it. Only WebSettingsFragment extends
        // this class; the cast throws for any other subclass.
        if (!this.injected) {
            this.injected = true;
            WebSettingsFragment fragment = (WebSettingsFragment) (WebBaseFragment<T>) this;
            FragmentComponent component = (FragmentComponent) this.generatedComponent();
            AppComponent2 singletonComponent = component.holder;
            fragment.analytics = (AnalyticsEventBase) singletonComponent.getAppTracking().get();
            fragment.consentManager = (UsercentricsHelper) singletonComponent.getConsentManager().get();
            fragment.preferences = singletonComponent.createContextHolder();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.injectionContext;
        // A wrapper built for another activity would be stale, so reattaching there fails fast.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}

/*
 * Base fragment that adds Hilt injection to a view-binding fragment. The component manager is
 * created lazily and yields the generated component. Either onAttach overload builds the Hilt
 * context wrapper, then injects the analytics field once. getContext and onGetLayoutInflater hand
 * out that wrapped context, and view models come from a factory built on the host activity's
 * component.
 */
package app.settings4;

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

import app.analytics.events.BindingFragment;
import androidx.viewbinding.ViewBinding;

import de.bellarex.settings.ui.audio.AudioSettingsFragment;

import app.main.FragmentComponent;

import tracking.AnalyticsEventBase;

public abstract class InjectableFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * volatile so a thread that skips the lock in componentManager still sees a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean contextInjected;
    public ContextWrapper injectionContext;
    public boolean injected;

    public InjectableFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids locking once the manager exists; the inner one stops two threads
        // that both saw null from creating two managers.
        if(this.componentManager == null) {
            synchronized(this.componentLock) {
                if(this.componentManager == null) {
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
        // With no host context and contextInjected false, null is returned; when contextInjected
        // is true, the existing wrapper keeps being returned even without a host context.
        if(super.getContext() == null && !this.contextInjected) {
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
        // Built at most once, so onAttach and getContext share one wrapper; contextInjected
        // records what FragmentGetContextFix reports, which getContext reads.
        if(this.injectionContext == null) {
            this.injectionContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // Both onAttach overloads and repeated attaches call this, so the flag keeps injection to
        // the first call.
        if(!this.injected) {
            this.injected = true;
            FragmentComponent component = (FragmentComponent)this.generatedComponent();
            ((AudioSettingsFragment)(InjectableFragment<T>)this).analytics = (AnalyticsEventBase)component.holder.getAppTracking().get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.injectionContext;
        // An existing wrapper must belong to the activity now attaching; a different activity
        // fails the state check below.
        if(hiltContextWrapper != null && FragmentComponentManager.findActivity(hiltContextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // The clone uses a wrapper of the inflater's own context, so inflated views get this
        // fragment's Hilt context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}

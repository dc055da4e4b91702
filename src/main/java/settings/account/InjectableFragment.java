package settings.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsEventBase;
import app.analytics.events.BindingFragment;
import app.di2.ServiceModule;
import app.dialog.NavEntry;
import app.dialog.RegisterDestination;
import app.list.ViewUtilsBase;
import app.main.FragmentComponent;
import app.view.ViewProvider;
import checks.CoroutineUtils;
import compat.TextLayoutFactory;
import components.GeneratedComponentHolder;
import de.bellarex.settings.ui.account.SettingsAccountFragment;
import hilt.ComponentManager;
import hilt.HiltContextWrapper;
import labels.AccountLabelProvider;

/**
 * Base fragment that creates its component lazily and fills the account fragment's fields once, on
 * first attach.
 */
public abstract class InjectableFragment<T extends ViewProvider> extends BindingFragment<T> implements GeneratedComponentHolder {
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public HiltContextWrapper componentContext;
    public boolean hasBaseContext;

    @Override
    public final Object generatedComponent() {
        // The volatile field lets callers skip the lock once the manager exists. The second check
        // inside the lock stops two threads from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the flag is unset; otherwise callers
        // always get the wrapper, never the raw context.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        } else {
            ensureContext();
            return this.componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewUtilsBase.createViewModel(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = this.getLayoutInflater(savedInstanceState);
        // Views inflated through this fragment see the wrapper context instead of the plain
        // inflater context.
        return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
    }

    public final void ensureContext() {
        // The wrapper and the flag are set once, so later attaches reuse the same wrapper.
        if (componentContext == null) {
            Context parent = super.getContext();
            this.componentContext = new HiltContextWrapper(parent, this);
            hasBaseContext = TextLayoutFactory.isContextFixDisabled(super.getContext());
        }

    }

    public final void injectFragment() {
        // Injection runs at most once per instance, even though both onAttach overloads call it.
        if (!this.injected) {
            this.injected = true;
            ComponentEntryPoint entryPoint = (ComponentEntryPoint) this.generatedComponent();
            // This cast requires the instance to be a SettingsAccountFragment; any other subclass
            // throws ClassCastException here.
            SettingsAccountFragment fragment = (SettingsAccountFragment) this;
            FragmentComponent component = (FragmentComponent) entryPoint;
            fragment.analytics = (AnalyticsEventBase) component.component.analyticsProvider.get();
            // Each injection builds a fresh register entry with its own RegisterDestination.
            fragment.registerEntry = new NavEntry(new RegisterDestination(), AccountLabelProvider.INSTANCE, 2131427986);
            fragment.service = ServiceModule.provideService();
            fragment.dependencies = component.dependencies();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // Sets the called flag directly instead of calling super, then runs the same setup as the
        // Context overload.
        this.mCalled = true;
        HiltContextWrapper wrapper = this.componentContext;

        // A first attach always passes because the wrapper is still null; a later attach to a
        // different activity fails.
        CoroutineUtils.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }
}

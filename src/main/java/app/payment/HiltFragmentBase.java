/*
 * Base for view-binding fragments that gives them a Hilt-aware context and fills PaymentFragment's
 * fields from the Dagger components. Both onAttach overloads build the wrapped context once and
 * then inject once. getContext and onGetLayoutInflater hand out that wrapper. componentManager
 * lazily creates the FragmentComponentManager that generatedComponent and injection read from. The
 * view-model factory is built from the host activity's component.
 */
package app.payment;

import android.content.ContextWrapper;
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

import androidx.lifecycle.ViewModelProvider;

import tracking.AnalyticsEventBase;
import app.analytics.events.BindingFragment;
import formatting.CurrencyFormatter;
import app.billing.BillingClientLifecycle;
import app.main.AppComponent2;
import app.main.FragmentComponent;
import androidx.viewbinding.ViewBinding;
import de.bellarex.payment.ui.paywall.PaymentFragment;

public abstract class HiltFragmentBase<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper kept from an earlier attach must belong to this same activity, otherwise
        // checkState throws; the wrapper is never rebuilt once created.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        // Cloning with the component's wrapper makes views inflated through this inflater see the
        // Hilt fragment context instead of the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Before attach, super.getContext() is null and null is returned; after detach, the
        // wrapper is still returned only when contextWrapperReady was set at creation.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextWrapperReady is true when the get-context fix is disabled for this context,
            // which makes getContext keep returning the wrapper even after the fragment's own
            // context is gone.
            contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injection, so a second attach skips it, and an exception
            // thrown below also leaves injection unretried.
            injected = true;
            // Because of this cast, injection only works on a PaymentFragment; any other subclass
            // throws ClassCastException here.
            PaymentFragment fragment = (PaymentFragment) (HiltFragmentBase<T>) this;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            AppComponent2 singletonComponent = component.holder;
            // The first two come from the singleton component, the formatter has no dependencies
            // and fragmentDependency comes from the fragment component.
            fragment.analytics = (AnalyticsEventBase) singletonComponent.getAppTracking().get();
            fragment.billingClientLifecycle = (BillingClientLifecycle) singletonComponent.getBillingClientLifecycle().get();
            fragment.currencyFormatter = new CurrencyFormatter();
            fragment.fragmentDependency = component.createPrimaryPlayer();
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Volatile field plus componentLock make sure exactly one manager is created, even with
        // concurrent callers.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }
}

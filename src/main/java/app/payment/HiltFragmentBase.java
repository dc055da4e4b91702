package app.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsEventBase;
import app.analytics.events.BindingFragment;
import app.analytics.events2.CurrencyFormatter;
import app.billing.BillingClientLifecycle;
import app.list.ViewUtilsBase;
import app.main.AppComponent2;
import app.main.FragmentComponent;
import app.view.ViewProvider;
import checks.CoroutineUtils;
import de.bellarex.payment.ui.paywall.PaymentFragment;
import hiltcomponents.GeneratedComponentHolder;
import hiltcontext.ComponentManager;
import hiltcontext.HiltContextWrapper;
import textlayout.TextLayoutFactory;

/**
 * Base fragment that builds a Hilt-wrapped context and injects PaymentFragment fields once, on
 * first attach.
 */
public abstract class HiltFragmentBase<T extends ViewProvider> extends BindingFragment<T> implements GeneratedComponentHolder {
    public HiltContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        // stands in for the superclass call
        c0 = true;
        HiltContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment reattached to another activity would keep its first wrapper, so a
        // differing activity fails fast here.
        CoroutineUtils.checkState(
                contextWrapper == null || ComponentManager.unwrapActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper comes first, then injection. Both are no-ops after their first call, so both
        // onAttach overloads may run safely in sequence.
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
        // Views inflated through this inflater get the wrapper as their context instead of the
        // plain one.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Null only while there is no base context and no ready wrapper; once ready, the wrapper
        // is returned even without a base context.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        // The first base context is kept for the fragment's life; later calls never replace it.
        if (contextWrapper == null) {
            contextWrapper = new HiltContextWrapper(super.getContext(), this);
            contextWrapperReady = TextLayoutFactory.isFragmentContext(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before the lookup, so a failing cast below still leaves the fragment
            // marked injected.
            injected = true;
            PaymentFragmentInjector injector = (PaymentFragmentInjector) generatedComponent();
            // Only valid for PaymentFragment; any other subclass throws ClassCastException here.
            PaymentFragment fragment = (PaymentFragment) this;
            FragmentComponent component = (FragmentComponent) injector;
            AppComponent2 singletonComponent = component.singletonComponent;
            // These three come from the singleton component, while fragmentDependency comes from
            // the fragment component.
            fragment.analyticsEvents = (AnalyticsEventBase) singletonComponent.analyticsEventsProvider.get();
            fragment.billingClientLifecycle = (BillingClientLifecycle) singletonComponent.billingClientLifecycleProvider.get();
            fragment.currencyFormatter = (CurrencyFormatter) singletonComponent.currencyFormatterProvider.get();
            fragment.fragmentDependency = component.fragmentDependency();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Volatile field plus componentLock make sure exactly one ComponentManager is created,
        // even with concurrent callers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewUtilsBase.createViewModel(this, super.getDefaultViewModelProviderFactory());
    }
}

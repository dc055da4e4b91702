package app.payment.base;

import Ha.f_2;
import Ha.j;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import de.bellarex.payment.ui.PaymentErrorFragment;

import analytics.AnalyticsEventBase;
import app.main.FragmentComponent;
import app.analytics.events.BindingFragment;

// Hilt base class that injects the dependencies of PaymentErrorFragment.
public abstract class PaymentErrorHiltFragment<T extends V3.a_2> extends BindingFragment<T> implements Ka.b_2 {

    public j injectedContext;
    public boolean contextInjected;
    public volatile f_2 componentManager;
    public final Object componentLock;
    public boolean injectionDone;

    public PaymentErrorHiltFragment () {
        componentLock = new Object ();
        injectionDone = false;
    }

    @Override
    public final Object a () {
        // Double-checked locking on a volatile field: a single f_2 is created, and other threads
        // see it once assigned.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null)
                    componentManager = new f_2 (this);
            }
        }
        return componentManager.a ();
    }

    @Override
    public final Context getContext () {
        // Returns null while there is no host context, unless contextInjected was set; otherwise
        // it returns the wrapper.
        if (super.getContext () == null && !contextInjected)
            return null;
        initContext ();
        return injectedContext;
    }

    @Override
    public final c0_2 getDefaultViewModelProviderFactory () {
        return y5.d_2.x (this, super.getDefaultViewModelProviderFactory ());
    }

    @Override
    public final void onAttach (Context context) {
        super.onAttach (context);
        initContext ();
        inject ();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater (Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getLayoutInflater (savedInstanceState);
        return layoutInflater.cloneInContext (new j (layoutInflater, this));
    }

    public final void initContext () {
        // The wrapper is created once; later attaches reuse the first one.
        if (injectedContext == null) {
            injectedContext = new j (super.getContext (), this);
            contextInjected = ng.l_2.s (super.getContext ());
        }
    }

    public final void inject () {
        // Injection happens once per instance even though both onAttach overloads reach it.
        if (!injectionDone) {
            injectionDone = true;
            // The casts assume a() returns a PaymentErrorFragmentInjector and that this is a
            // PaymentErrorFragment; otherwise ClassCastException.
            PaymentErrorFragmentInjector injector = (PaymentErrorFragmentInjector) a ();
            FragmentComponent fragmentComponent = (FragmentComponent) injector;
            PaymentErrorFragment fragment = (PaymentErrorFragment) this;
            // Only analyticsEventBase is injected into this fragment.
            fragment.analyticsEventBase = (AnalyticsEventBase) fragmentComponent.component.analyticsEventBaseProvider.get ();
        }
    }

    @Override
    public final void onAttach (Activity activity) {
        c0 = true;
        j hiltContextWrapper = injectedContext;
        // Passes only when no wrapper exists yet, or when f_2.c on the wrapper returns this same
        // activity.
        N5.b_2.i (hiltContextWrapper == null || f_2.c (hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext ();
        inject ();
    }
}

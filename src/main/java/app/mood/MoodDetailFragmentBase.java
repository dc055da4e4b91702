package app.mood;

import android.content.Context;

import de.bellarex.home.ui.mood.detail.MoodDetailFragment;

import app.base.AnalyticsEventBase;
import app.base.BaseFragment;
import app.main.FragmentComponent;

public abstract class MoodDetailFragmentBase
        extends BaseFragment implements Ka.b_2 {
    public boolean componentInjected;
    public volatile Ha.f_2 componentManager;
    public final Object componentLock = new Object();
    public Ha.j componentContext;
    public boolean injected = false;

    @Override
    public final Object a() {
        // Double-checked locking: the volatile field keeps other threads from seeing a half-built
        // manager, and the lock ensures only one is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new Ha.f_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final android.content.Context getContext() {
        // Before attach, super has no context; null is returned unless componentInjected is
        // already set.
        if (super.getContext() == null && !componentInjected) {
            return null;
        } else {
            initContext();
            return componentContext;
        }
    }

    @Override
    public final androidx.lifecycle.c0_2 getDefaultViewModelProviderFactory() {
        return y5.d_2.x(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public final android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater onGetLayoutInflater =
                getLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(new Ha.j(onGetLayoutInflater,
                this));
    }

    public final void initContext() {
        // Runs once; later calls keep the first wrapper.
        if (componentContext == null) {
            Context parentContext      = super.getContext();
            componentContext   = new Ha.j(parentContext, this);
            componentInjected  = ng.l_2.s(super.getContext());
        }
    }

    public final void injectFragment() {
        // Both onAttach overloads reach this method, and the flag keeps analytics from being
        // assigned twice.
        if (!injected) {
            injected = true;
            GeneratedComponent component = (GeneratedComponent) a();
            FragmentComponent fragComp = (FragmentComponent) component;
            ((MoodDetailFragment) this).analytics =
                    ((AnalyticsEventBase) fragComp.component.analyticsProvider.get());
        }
    }

    @Override
    public final void onAttach(android.app.Activity activity) {
        c0 = true;
        Ha.j wrapper = componentContext;
        // Fails when a retained fragment is reattached to an activity other than the one its
        // wrapper was built for.
        N5.b_2.i(wrapper == null ||
                        Ha.f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}

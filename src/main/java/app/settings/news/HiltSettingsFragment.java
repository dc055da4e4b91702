package app.settings.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsEventBase;
import app.analytics.events.BindingFragment;
import app.di.FragmentComponentImpl;

import de.bellarex.settings.ui.news.NewsSettingsFragment;

public abstract class HiltSettingsFragment<T extends V3.a_2> extends BindingFragment<T> implements Ka.b_2 {

    public boolean contextInjected;
    public Ha.j contextWrapper;

    /**
     * Volatile so the double-checked read sees a fully built manager from other threads.
     */
    public volatile Ha.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object a() {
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
    public final Context getContext() {
        // Before attach, and with no injected context, behaves like a detached fragment and
        // returns null.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return y5.d_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        // Super runs first so super.getContext() is set before the wrapper is built from it.
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = getLayoutInflater(bundle);
        // Cloned rather than returned directly, so the base inflater keeps its own context.
        return layoutInflater.cloneInContext(new Ha.j(layoutInflater, this));
    }

    public final void initContextWrapper() {
        // Built once; later calls keep the first context and never rebuild the wrapper.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new Ha.j(context, this);
            contextInjected = ng.l_2.s(super.getContext());
        }
    }

    // Field injection of the news settings fragment through its generated component.
    public final void injectOnce() {
        if (!injected) {
            // Set before injecting, so a repeated attach callback cannot inject twice.
            injected = true;
            // Although the class is generic, injection casts this to NewsSettingsFragment; any
            // other subclass fails with ClassCastException.
            NewsSettingsFragmentInjector injector = (NewsSettingsFragmentInjector) a();
            ((NewsSettingsFragment) this).analytics = (AnalyticsEventBase) ((FragmentComponentImpl) injector).singletonComponent.analyticsProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        c0 = true;
        Ha.j contextWrapper = this.contextWrapper;
        // The condition holds only when no wrapper exists yet or it was built for this same
        // activity.
        N5.b_2.i(contextWrapper == null || Ha.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }
}

package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsEventBase;
import app.analytics.events.BindingFragment;
import app.di.GeneratedComponent;

import de.bellarex.settings.ui.account.register.SettingsRegisterFragment;

/**
 * Fragment base that builds its component lazily and assigns its dependencies once it is attached.
 */
public abstract class HiltInjectedFragment<T extends V3.a_2> extends BindingFragment<T> implements Ka.b_2 {
    public boolean contextInitialized;
    public boolean injected;
    public volatile Ha.f_2 componentManager;
    public final Object componentLock;
    public Ha.j componentContext;

    public HiltInjectedFragment() {
        this.componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object a() {
        // Double-checked locking: componentManager is volatile, so once it is set the unlocked
        // read is enough, and the lock keeps creation to a single instance.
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
        // Before attach, with no base context and no flag set, this returns null.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        this.initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return y5.d_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        c0 = true;
        Ha.j contextWrapper = this.componentContext;
        // A second attach must use the same activity as the existing wrapper; a different one
        // fails with this message.
        N5.b_2.i(contextWrapper == null || Ha.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    public final void inject() {
        // Both onAttach overloads call this, so the flag keeps the fields from being assigned
        // twice.
        if (injected) {
            return;
        }
        injected = true;
        FragmentComponent fragmentComponent = (FragmentComponent) this.a();
        // Any subclass other than SettingsRegisterFragment fails this cast with
        // ClassCastException.
        SettingsRegisterFragment fragment = (SettingsRegisterFragment) (HiltInjectedFragment<T>) this;
        GeneratedComponent component = (GeneratedComponent) fragmentComponent;
        fragment.analytics = (AnalyticsEventBase) component.component.analyticsProvider.get();
        fragment.alternateDialogHandler = component.createSecondaryPlayer();
        fragment.dialogHandler = component.createPrimaryPlayer();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = this.getLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new Ha.j(layoutInflater, this));
    }

    public final void initializeComponentContext() {
        // The wrapper is built only once; later calls keep the first one even if the base context
        // has changed.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new Ha.j(context, this);
            contextInitialized = ng.l_2.s(super.getContext());
        }
    }
}

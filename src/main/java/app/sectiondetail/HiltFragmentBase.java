package app.sectiondetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import Sb.AnalyticsFragment;
import Sb.FirebaseHelper;

import androidx.lifecycle.c0_2;

import app.analytics.events.BindingFragment;
import app.main.FragmentComponent;

import de.bellarex.home.ui.sectiondetails.SectionDetailFragment;

/**
 * Holds the component and context wrapper for a fragment. injectFragment assumes the subclass is
 * SectionDetailFragment.
 */
public abstract class HiltFragmentBase<T extends V3.a_2> extends BindingFragment<T> implements Ka.b_2 {
    public Ha.j componentContext;
    public volatile Ha.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean contextInjected;
    public boolean injectionDone = false;

    @Override
    public final Object a() {
        // componentManager is volatile. The second check under the lock ensures only one Ha.f_2 is
        // ever created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Ha.f_2(this);
                }
            }
        }
        return this.componentManager.a();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and contextInjected is still false.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final c0_2 getDefaultViewModelProviderFactory() {
        return y5.d_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    public final void injectFragment() {
        // Both onAttach overloads call this method, so the flag keeps injection to a single run.
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        GeneratedComponent generatedComponent = (GeneratedComponent) a();
        // Any subclass other than SectionDetailFragment fails here with ClassCastException.
        AnalyticsFragment fragment = (SectionDetailFragment) this;
        FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent;
        fragment.firebaseHelper = (FirebaseHelper) fragmentComponent.component.eventBase.get();
        fragmentComponent.createPrimaryPlayer();
    }

    @Override
    public final void onAttach(Activity activity) {
        this.c0 = true;
        Ha.j contextWrapper = this.componentContext;
        // The condition holds on first attach, or when the existing wrapper resolves to this same
        // activity.
        N5.b_2.i(contextWrapper == null || Ha.f_2.c(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = getLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new Ha.j(layoutInflater, this));
    }

    public final void ensureComponentContext() {
        // The wrapper is built once. Later calls keep it even if the base context changes.
        if (this.componentContext == null) {
            this.componentContext = new Ha.j(super.getContext(), this);
            this.contextInjected = ng.l_2.s(super.getContext());
        }
    }
}

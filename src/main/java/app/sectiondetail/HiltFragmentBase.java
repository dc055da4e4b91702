/*
 * Base for view-binding fragments injected by Hilt. It owns one lazily built
 * FragmentComponentManager, hands out a Hilt context wrapper from getContext and
 * onGetLayoutInflater, and sets the injected fields once on attach. Both onAttach overloads call
 * ensureComponentContext before injectFragment, so the wrapper exists by the time fields are set.
 * View models come from a factory built on the host activity's component, which requires that
 * activity to hold a generated component.
 */
package app.sectiondetail;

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
import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import tracking.AnalyticsEventBase;

import app.analytics.events.BindingFragment;
import app.main.FragmentComponent;

import de.bellarex.home.ui.sectiondetails.SectionDetailFragment;

public abstract class HiltFragmentBase<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * Context wrapper built once from the superclass context; it stays null until
     * ensureComponentContext runs.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled for the first
     * context seen. When true, getContext returns the wrapper even while the superclass context is
     * null.
     */
    public boolean contextInjected;
    /**
     * Guards injectFragment so fields are set once, even though either onAttach overload may call
     * it again.
     */
    public boolean injectionDone = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // componentManager is volatile. The second check under the lock ensures only one manager is
        // ever created.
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
        // With no superclass context and the flag false, null is returned instead of the wrapper,
        // as a plain fragment would do when detached.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    public final void injectFragment() {
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        // Subclasses must be SectionDetailFragment, or this cast throws ClassCastException.
        SectionDetailFragment fragment = (SectionDetailFragment) (HiltFragmentBase<T>) this;
        FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
        fragment.analytics = (AnalyticsEventBase) fragmentComponent.holder.getAppTracking().get();
        fragmentComponent.createPrimaryPlayer();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach to a different activity fails this check; reattaching to the same
        // activity keeps the existing wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // The inflater is cloned over a Hilt context wrapper, so views inflated with it get a
        // context tied to this fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Lays the screen's root out edge to edge (BindingFragment.attachToView).
     */
    public final void applyInsets(androidx.fragment.app.Fragment fragment, android.view.View root) {
        attachToView(fragment, root);
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the unwrapped context in the same step that makes the wrapper, so the
            // first call fixes both values.
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}

/*
 * Base for binding fragments that keeps a lazily built FragmentComponentManager and a context
 * wrapper over the fragment's own context. Both onAttach overloads build the wrapper and then
 * inject once, while getContext and onGetLayoutInflater hand that wrapper out. Injection casts
 * this to NewsSettingsFragment to set its analytics field, so any other subclass fails with
 * ClassCastException on attach.
 */
package app.settings.news;

import android.content.ContextWrapper;
import app.main.AppComponent;
import app.main.FragmentComponent;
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

import androidx.lifecycle.ViewModelProvider;

import tracking.AnalyticsEventBase;
import app.analytics.events.BindingFragment;

import de.bellarex.settings.ui.news.NewsSettingsFragment;

public abstract class HiltSettingsFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {

    /**
     * Set from FragmentGetContextFix when the wrapper is built; true means getContext keeps
     * returning the wrapper after the fragment's own context is gone.
     */
    public boolean contextInjected;
    public ContextWrapper contextWrapper;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so the fields are written at most once per fragment object.
     */
    public boolean injected = false;

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecking under the lock stops two threads that both saw null from building two
                // managers; volatile lets readers outside the lock see a fully built one.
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
    public final Context getContext() {
        // Null when the fragment has no context and the fix is on; otherwise the wrapper, built
        // now if needed.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    /**
     * Needs an attached fragment, since requireActivity throws otherwise, and a host activity
     * whose generated component is an AppComponent; a new factory is made on each call.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = getLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void initContextWrapper() {
        // Only the first call builds; later ones, including getContext after detach, keep the
        // first wrapper and flag.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Field injection of the news settings fragment through its generated component.
    public final void injectOnce() {
        // Both onAttach overloads call here, possibly within one attach; the flag turns the repeat
        // into a no-op.
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            ((NewsSettingsFragment) (HiltSettingsFragment<T>) this).analytics = (AnalyticsEventBase) component.holder.getAppTracking().get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching to a different activity, as a retained fragment would, throws
        // IllegalStateException because the old wrapper still points at the first activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectOnce();
    }
}

/*
 * Gives EqualizerFragment its Hilt wiring. On attach it wraps the host context in a component
 * context, then injects the player connection and tracking once from a lazily built fragment
 * component. getContext and the layout inflater expose that wrapper, so inflated views see the
 * component. View models come from a factory that combines the activity component's tracking map,
 * the default factory and a Hilt factory.
 */
package equalizerui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.listener.MediaSessionController;
import app.main.AppComponent;
import app.main.FragmentComponent;
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import de.bellarex.player.view.equalizer.EqualizerFragment;

import tracking.AnalyticsEventBase;

/**
 * Hilt base of EqualizerFragment: the fragment component comes from the host activity's
 * component, and view models from the activity component's view-model factory.
 */
public abstract class BaseEqualizerFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;
    public boolean contextAttached;

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check under componentLock stops two threads from each building a manager.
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
    public final Context getContext() {
        // Returns null only when there is no context and contextAttached is false. Otherwise it
        // returns the cached wrapper, which is not cleared on detach.
        if (super.getContext() == null && !contextAttached) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // requireActivity throws when the fragment is not attached, so this factory can only be
        // built while attached. The cast expects the host activity's component to be an
        // AppComponent.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads call these two methods, but each does its work only once, guarded
        // by componentContext and injectionDone.
        ensureComponentContext();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** The fields that EqualizerFragment injects: the media controller connection and the screen tracking. */
    public final void injectMembers() {
        // On a second attach injection is skipped, so the fields keep the values set the first
        // time.
        if (!injectionDone) {
            injectionDone = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            // Because of this cast, the base works only for EqualizerFragment; any other subclass
            // fails with ClassCastException.
            EqualizerFragment fragment = (EqualizerFragment) this;
            fragment.playerManager = (MediaSessionController) component.holder.getPlayerManager().get();
            fragment.appTracking = (AnalyticsEventBase) component.holder.getAppTracking().get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeat attach must come from the same activity the wrapper was built for. The first
        // attach passes because componentContext is still null.
        boolean condition = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(condition, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectMembers();
    }
}

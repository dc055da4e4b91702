/*
 * Base class for the mood detail fragment. It lazily creates one FragmentComponentManager and
 * wraps the host context so that getContext and inflation go through the component. On attach it
 * injects the analytics field once. The injection casts this to MoodDetailFragment, so that
 * subclass is the only one that works. Its view models come from a factory built on the host
 * activity's component.
 */
package app.mood;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import de.bellarex.home.ui.mood.detail.MoodDetailFragment;

import tracking.AnalyticsEventBase;
import base.BaseFragment;
import app.main.AppComponent;
import app.main.FragmentComponent;
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class MoodDetailFragmentBase
        extends BaseFragment implements GeneratedComponentManagerHolder {
    public boolean componentInjected;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    public boolean injected = false;

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field is read without the lock, then checked again
        // inside it, so racing threads create only one manager.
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
    public final android.content.Context getContext() {
        // Returns null while the fragment has no context, unless componentInjected is true.
        // componentInjected holds the fix-disabled flag, and in that case the wrapper is returned.
        if (super.getContext() == null && !componentInjected) {
            return null;
        } else {
            initContext();
            return componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        // requireActivity throws if the fragment is not attached, and the activity must implement
        // GeneratedComponentManager with an AppComponent for the casts to succeed.
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    @Override
    public final void onAttach(android.content.Context context) {
        // super.onAttach runs first, so super.getContext() is set before initContext wraps it.
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public final android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
        android.view.LayoutInflater onGetLayoutInflater =
                getLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater,
                this));
    }

    public final void initContext() {
        // The wrapper is built only once and reused on later attaches, which is why the Activity
        // overload checks it still belongs to the same activity.
        if (componentContext == null) {
            Context parentContext      = super.getContext();
            componentContext   = FragmentComponentManager.createContextWrapper(parentContext, this);
            componentInjected  = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // The flag limits injection to one run even though both onAttach overloads call this
        // method.
        if (!injected) {
            injected = true;
            // The component must be a FragmentComponent and this must be a MoodDetailFragment, or
            // a ClassCastException follows.
            FragmentComponent fragComp = (FragmentComponent) generatedComponent();
            ((MoodDetailFragment) this).analytics =
                    ((AnalyticsEventBase) fragComp.holder.getAppTracking().get());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Throws IllegalStateException when an existing wrapper points at a different activity
        // than the one now attaching.
        Preconditions.checkState(wrapper == null ||
                        FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}

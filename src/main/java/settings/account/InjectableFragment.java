/*
 * Gives a view-binding fragment Hilt injection: a lazily built FragmentComponentManager supplies
 * the generated component, a wrapped context is exposed through getContext and layout inflation,
 * and the first attach fills SettingsAccountFragment's analytics, register and login targets and
 * dialog handler. Both onAttach overloads run ensureContext before injectFragment, since injection
 * reads the component tied to the fragment. View models come from a factory combining the activity
 * component's tracking map, the default factory and a Hilt factory.
 */
package settings.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.analytics.events.BindingFragment;
import app.di2.ServiceModule;
import app.dialog.NavEntry;
import app.dialog.RegisterDestination;
import app.labels.Labels;
import app.main.AppComponent;
import app.main.FragmentComponent;
import app.viewmodel.HiltViewModelFactory;
import app.viewmodel.ViewModelFactory;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import de.bellarex.settings.ui.account.SettingsAccountFragment;
import tracking.AnalyticsEventBase;

public abstract class InjectableFragment<T extends ViewBinding> extends BindingFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * volatile so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injectFragment so a second attach does not overwrite the injected fields.
     */
    public boolean injected = false;
    public ContextWrapper componentContext;
    public boolean hasBaseContext;

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked: the unlocked read skips the lock once a manager exists; the locked
        // re-check stops two threads from each creating one.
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
        // Returns null only while there is no host context and hasBaseContext is false; otherwise
        // returns the wrapped context, creating it on demand.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        } else {
            ensureContext();
            return this.componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The same factory as the host activity's: Hilt view models from its activity component.
        AppComponent activityComponent = (AppComponent) ((GeneratedComponentManager<?>) requireActivity()).generatedComponent();
        return new ViewModelFactory(activityComponent.buildTrackingMap(), super.getDefaultViewModelProviderFactory(), new HiltViewModelFactory(activityComponent, 0));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = this.getLayoutInflater(savedInstanceState);
        // Clones the inflater onto a context wrapped by FragmentComponentManager, so views
        // inflated here see the fragment's wrapper rather than the bare host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    /**
     * Builds the wrapper once; later calls, such as from the second onAttach overload, leave it
     * and hasBaseContext unchanged.
     */
    public final void ensureContext() {
        if (componentContext == null) {
            Context parent = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(parent, this);
            // hasBaseContext records whether Hilt's get-context fix is disabled for this context;
            // getContext uses it to decide whether to return null.
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            // The cast means only a SettingsAccountFragment may use this class; any other subclass
            // throws ClassCastException on attach.
            SettingsAccountFragment fragment = (SettingsAccountFragment) (InjectableFragment<T>) this;
            FragmentComponent component = (FragmentComponent) this.generatedComponent();
            // Reads the app tracking provider from the component holder at injection time.
            fragment.analytics = (AnalyticsEventBase) component.holder.getAppTracking().get();
            // Each injection builds fresh entries: register with its own RegisterDestination in the
            // login dialog graph, login as the login dialog's entry.
            fragment.setRegisterTarget(new NavEntry(new RegisterDestination(), Labels.PRIMARY, 2131427986));
            fragment.setLoginTarget(ServiceModule.buildPrimaryAdapter());
            fragment.setDialogHandler(component.createPrimaryPlayer());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;

        // A fragment reattached to a different activity fails here, because the wrapper from the
        // first attach still points at the old activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }
}

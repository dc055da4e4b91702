package app.albumdetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import de.bellarex.home.ui.album.AlbumDetailFragment;

import Ha.f_2;
import Ha.j;
import analytics.AnalyticsEventBase;
import app.main.FragmentComponent;
import app.analytics.events.BindingFragment;

// Hilt base class that injects the dependencies of AlbumDetailFragment.
public abstract class AlbumDetailHiltFragment<T extends V3.a_2> extends BindingFragment<T> implements Ka.b_2 {

    public j injectedContext;
    public boolean contextInjected;
    public volatile f_2 componentManager;
    public final Object componentLock;
    public boolean injectionDone;

    public AlbumDetailHiltFragment () {
        componentLock = new Object ();
        injectionDone = false;
    }

    @Override
    public final Object a () {
        // Double-checked locking on a volatile field: only one f_2 is ever created, and other
        // threads see it once assigned.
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
        // The wrapper is built once; later attaches reuse the first one.
        if (injectedContext == null) {
            injectedContext = new j (super.getContext (), this);
            contextInjected = ng.l_2.s (super.getContext ());
        }
    }

    public final void inject () {
        // The flag makes injection run once even though both onAttach overloads call it.
        if (!injectionDone) {
            injectionDone = true;
            // The casts assume a() returns an AlbumDetailFragmentInjector and that this is an
            // AlbumDetailFragment; otherwise ClassCastException.
            AlbumDetailFragmentInjector injector = (AlbumDetailFragmentInjector) a ();
            AlbumDetailFragment fragment = (AlbumDetailFragment) this;
            FragmentComponent fragmentComponent = (FragmentComponent) injector;
            fragment.analyticsEventBase = (AnalyticsEventBase) fragmentComponent.component.analyticsEventBaseProvider.get ();
            fragment.binding2 = fragmentComponent.createPrimaryPlayer ();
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

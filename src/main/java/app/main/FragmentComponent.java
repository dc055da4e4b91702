/*
 * Fragment-level component, created by a new call to AppComponent's builder each time. It keeps
 * the singleton holder and the parent activity component, and fills the injected fields of
 * MainFragment and HomeFragment. Both injection methods build snackbar helpers on demand from
 * trackers that holder provides, so each injection gets its own helper objects rather than shared
 * ones.
 */
package app.main;

import app.account.AccountObserver;
import app.album.AlbumDetailObserver;
import app.content.ListContentObserver;
import app.favorites.FavoritesObserver;
import app.fragments.FragmentEventObserver;
import app.fragments.FragmentObserver;
import app.home.HomeObserver;
import app.homeui.HomeUiObserver;
import app.legal.WebSettingsObserver;
import app.login.LoginObserver;
import app.models.PaymentBaseListener;
import app.models.PaymentBaseObserver;
import app.playback.subscribe.NewsObserver;
import app.receive.CastObserver;
import app.region.RegionObserver;
import app.settingsui.SettingsScreenObserver;
import app.event.SnackbarHelper;
import analytics.AnalyticsTracker;
import app.webview.WebObserver;

import dagger.hilt.internal.GeneratedComponent;
import de.bellarex.app.MainFragment;
import de.bellarex.app.MainFragmentInjector;
import de.bellarex.home.ui.HomeFragment;

public final class FragmentComponent implements dagger.hilt.android.components.FragmentComponent, GeneratedComponent, TrackingListener, HomeObserver, AlbumDetailObserver, FavoritesObserver, HomeUiObserver, ListContentObserver, PaymentBaseObserver, PaymentBaseListener, WebObserver, CastObserver, AccountObserver, LoginObserver, FragmentObserver, FragmentEventObserver, SettingsScreenObserver, NewsObserver, RegionObserver, WebSettingsObserver,
        MainFragmentInjector
{
    /**
     * Singleton component whose tracker providers feed both helper factory methods below.
     */
    public final AppComponent2 holder;
    /**
     * The parent activity component that created this one through its fragment builder.
     */
    public final AppComponent appComponent;

    public FragmentComponent(final AppComponent2 holder, final AppComponent appComponent)
    {
        this.holder = holder;
        this.appComponent = appComponent;
    }

    /** Sets MainFragment's @Inject field. */
    @Override
    public void injectMainFragment(MainFragment fragment)
    {
        // On each injection, MainFragment's toast handler gets a new helper from
        // createPrimaryPlayer.
        fragment.setToastHandler(createPrimaryPlayer());
    }

    /** Sets HomeFragment's injected snackbar helpers (its toast and its dialog handler). */
    public void injectHomeFragment(HomeFragment fragment)
    {
        // The top and bottom adapters get two separate helpers: the top one through the analytics
        // tracker provider, the bottom one through provider 19.
        fragment.setTopAdapter(createPrimaryPlayer());
        fragment.setBottomAdapter(createSecondaryPlayer());
    }

    /**
     * Each call builds a new SnackbarHelper from the singleton component's analytics tracker.
     */
    public final SnackbarHelper createPrimaryPlayer(){
        // If the provider's get returns something other than an AnalyticsTracker, this cast fails
        // with a ClassCastException.
        AnalyticsTracker tracker = (AnalyticsTracker) holder.getAnalyticsTracker().get();
        return new SnackbarHelper(tracker);
    }

    /**
     * Same as createPrimaryPlayer, but it takes the tracker through provider id 19, a binding of
     * the same tracker.
     */
    public final SnackbarHelper createSecondaryPlayer(){
        AnalyticsTracker tracker = (AnalyticsTracker) holder.getTrackerBinding19().get();
        return new SnackbarHelper(tracker);
    }
}

package app.main;

import app.account.AccountObserver;
import app.album.AlbumDetailObserver;
import app.compose.FooterObserver;
import app.content.ListContentObserver;
import app.favorites.FavoritesObserver;
import app.fragments.FragmentEventObserver;
import app.fragments.FragmentObserver;
import app.home.HomeObserver;
import app.homeui.HomeUiObserver;
import app.legal.WebSettingsObserver;
import app.login.LoginObserver;
import app.media.PlaybackObserver;
import app.models.PaymentBaseListener;
import app.models.PaymentBaseObserver;
import app.mood.MoodObserver;
import app.payment.PaymentObserver;
import app.playback.subscribe.NewsObserver;
import app.receive.CastObserver;
import app.region.RegionObserver;
import app.settings.SettingsObserver;
import app.settingsui.SettingsScreenObserver;
import app.event.SnackbarHelper;
import analytics.AnalyticsTracker;
import app.webview.WebObserver;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-level component, linked to the shared holder and its AppComponent.
 */
public final class FragmentComponent implements Ga.b_2, GeneratedComponent, TrackingListener, HomeObserver, AlbumDetailObserver, FavoritesObserver, MoodObserver, HomeUiObserver, ListContentObserver, PaymentBaseObserver, PaymentBaseListener, PaymentObserver, WebObserver, CastObserver, SettingsObserver, AccountObserver, LoginObserver, FooterObserver, PlaybackObserver, FragmentObserver, FragmentEventObserver, SettingsScreenObserver, NewsObserver, RegionObserver, WebSettingsObserver
{
    public final ComponentHolder holder;
    public final AppComponent appComponent;

    public FragmentComponent(final ComponentHolder holder, final AppComponent appComponent)
    {
        this.holder = holder;
        this.appComponent = appComponent;
    }

    /**
     * Each call builds a new SnackbarHelper from the tracker in analyticsProvider, with flag 1.
     */
    public final SnackbarHelper createPrimaryPlayer(){
        AnalyticsTracker tracker = (AnalyticsTracker) holder.analyticsProvider.get();
        return new SnackbarHelper(tracker, 1);
    }

    /**
     * Same as createPrimaryPlayer, but it takes the tracker from defaultAnalyticsProvider and
     * passes flag 0.
     */
    public final SnackbarHelper createSecondaryPlayer(){
        AnalyticsTracker tracker = (AnalyticsTracker) holder.defaultAnalyticsProvider.get();
        return new SnackbarHelper(tracker, 0);
    }
}

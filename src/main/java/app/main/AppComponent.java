/*
 * Activity-level component that gives MainActivity its bindings from the singleton holder and
 * builds fragment components that share that holder and point back to this instance. Apart from
 * the new RegionDestination, each injected object is read through holder's providers when
 * injectMainActivity runs, so those providers decide whether the activity gets shared or new
 * objects. A builder ignores the fragment it is given, so every FragmentComponent it builds has
 * the same inputs whichever fragment asked. buildTrackingMap returns a new map on each call.
 */
package app.main;

import app.analytics.provider.EventProvider;
import app.billing.BillingClientLifecycle;
import app.dialog.RegionDestination;
import app.favorites.FeedRepository;
import app.listener.MediaSessionController;
import app.network.NetworkMonitor;
import app.network.auth.ProfileRepository;
import app.network.session.NetworkClient;
import app.review.ReviewGate;

import com.google.common.collect.ImmutableMap;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.internal.LazyClassKeyMap;
import dagger.hilt.internal.GeneratedComponent;
import app.ui2.MainActivityInjector;
import app.viewmodel.ActivityEntryPoint;
import de.bellarex.app.MainActivity;

public final class AppComponent implements ActivityComponent, GeneratedComponent, ActivityEntryPoint, MainActivityInjector,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint
{
    /**
     * Refers to this same instance. The anonymous builder passes it into each FragmentComponent so
     * the fragment can reach its parent activity component.
     */
    public final AppComponent component = this;
    /**
     * Singleton-level component whose providers supply most of the objects injected below.
     */
    public final AppComponent2 holder;
    public final ServiceBindings bindings;


    public AppComponent(final AppComponent2 holder, final ServiceBindings bindings)
    {
        this.holder = holder;
        this.bindings = bindings;
    }

    /**
     * Builds the component of a Hilt fragment of this activity (FragmentComponentManager asks for
     * it): a FragmentComponent on the singleton component and this activity component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder()
    {
        return new FragmentComponentBuilder()
        {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment)
            {
                // The fragment argument is dropped and the same builder is returned, so calling
                // fragment before build does not change what build produces.
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build()
            {
                // Each build call creates a new FragmentComponent and nothing is cached, so two
                // builds give two separate components over the same holder.
                return new FragmentComponent(holder, component);
            }
        };
    }

    /**
     * Sets MainActivity's @Inject fields from the singleton component's bindings.
     */
    @Override
    public void injectMainActivity(MainActivity activity)
    {
        // Each setter takes a provider's get result cast to the setter's type. A provider that
        // yields another type fails here with a ClassCastException.
        activity.setBillingClientLifecycle((BillingClientLifecycle) holder.getBillingClientLifecycle().get());
        activity.setPlayerManager((MediaSessionController) holder.getPlayerManager().get());
        activity.setNetworkMonitor((NetworkMonitor) holder.getNetworkMonitor().get());
        // settingsStore and settingsStore2 are direct method calls on holder, not provider get
        // calls.
        activity.setSettings(holder.settingsStore());
        activity.setPushSettings(holder.settingsStore2());
        activity.setPushProvider((EventProvider) holder.getEventProvider().get());
        // A new RegionDestination is built on every injection, with ".region" and null as its
        // arguments.
        activity.setRegionNavTarget(new RegionDestination(".region", null));
        activity.setReview((ReviewGate) holder.getReviewGate().get());
        // The cast is to playback.MediaSessionController, a different type from the
        // app.listener.MediaSessionController set as the player manager above.
        activity.setErrorHandler((playback.MediaSessionController) holder.getMediaSessionController().get());
    }

    /**
     * The user's favourites (FeedRepository) that the favourites and maxi player view models
     * (DependencyProvider ids 8 and 14) take, built on the auth client like PurchaseRepository and
     * AuthRepository.
     */
    public static FeedRepository feedRepository(AppComponent2 module)
    {
        // Static method that builds a new ProfileRepository and FeedRepository on every call. It
        // uses the auth network client provider's value and whatever createContextHolder returns.
        return new FeedRepository(new ProfileRepository((NetworkClient) module.getAuthNetworkClient().get(), module.createContextHolder()));
    }

    /**
     * Builds a fresh map of the view model classes that HiltViewModelFactory builds, each set to
     * TRUE, on every call; keys are class names, looked up lazily by class.
     */
    public final java.util.Map<Class<?>, Boolean> buildTrackingMap()
    {
        // The expected size matches the number of put calls below, so adding a key means raising
        // it.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(30);
        // One Boolean.TRUE object is shared by all thirty entries, so every key maps to the same
        // value.
        Boolean enabled = Boolean.TRUE;
        builder.put("app.albumdetail.PlaylistViewModel", enabled);
        builder.put("app.settings4.AudioSettingsViewModel", enabled);
        builder.put("app.cast2.CastController", enabled);
        builder.put("compose.ViewModelStub", enabled);
        builder.put("app.startup.StartupViewModel", enabled);
        builder.put("app.equalizer.viewmodel.EqualizerViewModel", enabled);
        builder.put("app.cast.ui.FunctionViewModel", enabled);
        builder.put("app.billing.mapping.PlaybackController", enabled);
        builder.put("app.favorites.PlaybackViewModel", enabled);
        builder.put("app.presenter.PlayerBridge", enabled);
        builder.put("app.home.observers.HomePlayerViewModel", enabled);
        builder.put("app.review.SessionStateHolder", enabled);
        builder.put("app.main.SubscriptionViewModel", enabled);
        builder.put("app.main.MainViewModel", enabled);
        builder.put("app.cast.ui2.MaxiPlayerViewModel", enabled);
        builder.put("player.PlayerViewModel", enabled);
        builder.put("home.ui.MoodViewModel", enabled);
        builder.put("app.settings.news.NewsSettingsViewModel", enabled);
        builder.put("app.payment.PaymentViewModel", enabled);
        builder.put("app.equalizer.viewmodel.EqualizerStateHolder", enabled);
        builder.put("app.ui.region.RegionSettingsViewModel", enabled);
        builder.put("app.sectiondetail.SectionDetailViewModel", enabled);
        builder.put("settings.account.AccountViewModel", enabled);
        builder.put("app.settings.login.LoginViewModel", enabled);
        builder.put("app.ui.fragment.RegisterViewModel", enabled);
        builder.put("app.settings3.MainViewModel", enabled);
        builder.put("app.sleeptimer.SleepTimerViewModel", enabled);
        builder.put("settings.web.BearerTokenInterceptor", enabled);
        builder.put("app.mood.MoodDetailViewModel", enabled);
        builder.put("passwordscreen.PasswordResetViewModel", enabled);
        // build throws IllegalArgumentException if any key was put twice, so each name must stay
        // unique. app.main.MainViewModel and app.settings3.MainViewModel differ by package, so
        // they count as two keys.
        ImmutableMap<String, Boolean> map = builder.build();
        return LazyClassKeyMap.of(map);
    }
}

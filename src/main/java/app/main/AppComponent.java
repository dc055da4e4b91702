package app.main;

import app.analytics.provider.EventProvider;
import app.billing.BillingClientLifecycle;
import app.dialog.RegionDestination;
import app.listener.MediaSessionController;
import app.network.NetworkMonitor;
import app.review.ReviewGate;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ActivityComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.hilt.internal.GeneratedComponent;
import app.ui2.MainActivityInjector;
import app.viewmodel.ActivityEntryPoint;
import de.bellarex.app.MainActivity;

/**
 * Component holding the shared holder and service bindings; component refers back to this
 * instance.
 */
public final class AppComponent implements ActivityComponent, GeneratedComponent, ActivityEntryPoint, MainActivityInjector
{
    public final AppComponent component = this;
    public final AppComponent2 holder;
    public final ServiceBindings bindings;


    public AppComponent(final AppComponent2 holder, final ServiceBindings bindings)
    {
        this.holder = holder;
        this.bindings = bindings;
    }

    /**
     * Sets MainActivity's @Inject fields from the singleton component's bindings.
     */
    @Override
    public void injectMainActivity(MainActivity activity)
    {
        activity.setBillingClientLifecycle((BillingClientLifecycle) holder.getBillingClientLifecycle().get());
        activity.setPlayerManager((MediaSessionController) holder.getPlayerManager().get());
        activity.setNetworkMonitor((NetworkMonitor) holder.getNetworkMonitor().get());
        activity.setSettings(holder.settingsStore());
        activity.setPushSettings(holder.settingsStore2());
        activity.setPushProvider((EventProvider) holder.getEventProvider().get());
        activity.setRegionNavTarget(new RegionDestination(".region", null));
        activity.setReview((ReviewGate) holder.getReviewGate().get());
    }

    /**
     * Builds a fresh map of the view model classes that HiltViewModelFactory builds, each set to
     * TRUE, on every call; keys are class names, looked up lazily by class.
     */
    public final java.util.Map<Class<?>, Boolean> buildTrackingMap()
    {
        // The expected size matches the number of put calls below, so adding a key means raising
        // it.
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(29);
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
        builder.put("app.player2.PlayerViewModel", enabled);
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
        ImmutableMap<String, Boolean> map = builder.build();
        return LazyClassKeyMap.of(map);
    }
}

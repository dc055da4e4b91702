/*
 * Stores the player side and all display state for the full maxi player screen. When invoked with
 * a composer, it calls MaxiPlayerScreen with all of them. Unlike PlayerActionsLambda, it has no
 * kind and takes PlayerSide first. The second int comes from a constant passed through T.d_2.S,
 * not from a stored mask.
 */
package app.cast.ui2;

import app.billing.mapping.ExtendedMetadataState;
import app.cast.ui.ExtendedFunctionUiState;
import app.cast2.CastingState;
import app.cast2.ConnectionState;
import app.dialog.ContainerViewModel;
import app.player.TimelineUiState;
import app.sleeptimer.SleepTimeState;
import app.ui.semantics.PlayerSide;
import base.AnalyticsEventBase;
import detail.DetailCallbacks;
import detail.DetailState;

public final class PlayerComposable implements Af.e_2 {
    public final PlayerSide dispatcher;
    public final DetailState event;
    public final ExtendedMetadataState repository;
    public final DetailCallbacks settingsSource;
    public final ContainerViewModel session;
    public final Af.a_2 onSettingsClick;
    public final Af.a_2 onMoreClick;
    public final boolean isPlaying;
    public final ConnectionState connectionState;
    public final CastingState castingState;
    public final boolean isCasting;
    public final boolean isSeekable;
    public final AnalyticsEventBase analytics;
    public final ExtendedFunctionUiState functionState;
    public final TimelineUiState timelineState;
    public final boolean isFavorite;
    public final Af.a_2 onFavoriteClick;
    public final Af.a_2 onShareClick;
    public final SleepTimeState sleepTimeState;

    /**
     * Each argument goes to the field of the same position. bool1 to bool4 become isPlaying,
     * isCasting, isSeekable and isFavorite, and to becomes castingState. The four callbacks become
     * onSettingsClick, onMoreClick, onFavoriteClick and onShareClick.
     */
    public PlayerComposable(PlayerSide playerSide, DetailState detailState, ExtendedMetadataState extendedMetadataState, DetailCallbacks detailCallbacks,
                         ContainerViewModel containerViewModel, Af.a_2 clickCallback, Af.a_2 clickCallback2, boolean bool1,
                         ConnectionState connectionState, CastingState to, boolean bool2, boolean bool3, AnalyticsEventBase analyticsEventBase,
                         ExtendedFunctionUiState extendedFunctionUiState, TimelineUiState timelineUiState, boolean bool4, Af.a_2 clickCallback3,
                         Af.a_2 clickCallback4, SleepTimeState sleepTimeState,
                         int $static) {
        super();
        this.dispatcher = playerSide;
        this.event = detailState;
        this.repository = extendedMetadataState;
        this.settingsSource = detailCallbacks;
        this.session = containerViewModel;
        this.onSettingsClick = clickCallback;
        this.onMoreClick = clickCallback2;
        this.isPlaying = bool1;
        this.connectionState = connectionState;
        this.castingState = to;
        this.isCasting = bool2;
        this.isSeekable = bool3;
        this.analytics = analyticsEventBase;
        this.functionState = extendedFunctionUiState;
        this.timelineState = timelineUiState;
        this.isFavorite = bool4;
        this.onFavoriteClick = clickCallback3;
        this.onShareClick = clickCallback4;
        this.sleepTimeState = sleepTimeState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {

        // Only p1 is used. p2 is never read, so the caller cannot change the int passed below.
        T.o_2 $composer = (T.o_2) p1;
        // This constant is the same on every call, so MaxiPlayerScreen always gets the same last
        // argument.
        int assertionPos = 33281;
        int parentAssertion = T.d_2.S(assertionPos);
        // dispatcher is passed first, then the eighteen display values in field order, then the
        // composer.
        MaxiPlayerComposables.MaxiPlayerScreen(this.dispatcher, this.event, this.repository,
                            this.settingsSource, this.session, this.onSettingsClick,
                            this.onMoreClick, this.isPlaying,
                            this.connectionState, this.castingState,
                            this.isCasting, this.isSeekable,
                            this.analytics, this.functionState,
                            this.timelineState,
                            this.isFavorite,
                            this.onFavoriteClick,
                            this.onShareClick,
                            this.sleepTimeState, $composer, parentAssertion);
        return nf.z_2.a;
    }
}

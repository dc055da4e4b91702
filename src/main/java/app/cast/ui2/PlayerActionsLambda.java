/*
 * Holds every argument of one player content call and replays that call with the composer it is
 * given. kind picks the target: 0 calls MaxiPlayerCompactContent and any other value calls
 * MaxiPlayerMetadataContent. Both targets get the same eighteen stored values in the same order.
 * After them come the composer taken from p1 and two ints derived from changed and defaults.
 * invoke never reads p2.
 */
package app.cast.ui2;

import app.billing.mapping.ExtendedMetadataState;
import app.cast.ui.ExtendedFunctionUiState;
import app.cast2.CastingState;
import app.cast2.ConnectionState;
import app.dialog.ContainerViewModel;
import app.player.TimelineUiState;
import app.sleeptimer.SleepTimeState;
import base.AnalyticsEventBase;
import detail.DetailCallbacks;
import detail.DetailState;

public final class PlayerActionsLambda implements Af.e_2 {
    /**
     * Read only in invoke: 0 selects the compact content, and any other value selects the metadata
     * content.
     */
    public final int kind;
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
     * Before each call, changed and defaults go through T.d_2.S. changed has its lowest bit forced
     * on first, so a stored 4 is passed as T.d_2.S(5).
     */
    public final int changed;
    public final int defaults;

    /**
     * The four booleans fill isPlaying, isCasting, isSeekable and isFavorite in that order. The
     * four callbacks fill onSettingsClick, onMoreClick, onFavoriteClick and onShareClick. The last
     * argument, param, becomes kind.
     */
    public PlayerActionsLambda(DetailState detailState, ExtendedMetadataState extendedMetadataState,
                               DetailCallbacks detailCallbacks, ContainerViewModel containerViewModel,
                               Af.a_2 clickCallback, Af.a_2 clickCallback2, boolean bool1,
                               ConnectionState connectionState,  CastingState to, boolean bool2,
                               boolean bool3, AnalyticsEventBase analyticsEventBase, ExtendedFunctionUiState extendedFunctionUiState,
                               TimelineUiState timelineUiState, boolean bool4, Af.a_2 clickCallback3,
                               Af.a_2 clickCallback4, SleepTimeState sleepTimeState, int i1, int i2, int param) {
        super();
        kind = param;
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
        this.changed = i1;
        this.defaults = i2;
    }


    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
        case 0:
                // Both branches derive these ints the same way, so a change here needs the
                // matching change in the default branch.
                int parentAssertion = T.d_2.S(changed | 1);

                int object = T.d_2.S(defaults);

                // p1 must be a T.o_2, or the cast throws ClassCastException.
                MaxiPlayerComposables.MaxiPlayerCompactContent(this.event, this.repository,
                        this.settingsSource, this.session, this.onSettingsClick,
                        this.onMoreClick, this.isPlaying, this.connectionState, this.castingState, this.isCasting,
                        this.isSeekable, this.analytics, this.functionState, this.timelineState,
                        this.isFavorite, this.onFavoriteClick, this.onShareClick, this.sleepTimeState,
                        (T.o_2) p1, parentAssertion, object);
                return nf.z_2.a;
        // Every kind other than 0 lands here, not only 1.
        default:
                parentAssertion = T.d_2.S(changed | 1);

                object = T.d_2.S(defaults);

                MaxiPlayerComposables.MaxiPlayerMetadataContent(this.event, this.repository,
                        this.settingsSource, this.session, this.onSettingsClick,
                        this.onMoreClick, this.isPlaying, this.connectionState, this.castingState, this.isCasting,
                        this.isSeekable, this.analytics, this.functionState, this.timelineState,
                        this.isFavorite, this.onFavoriteClick, this.onShareClick, this.sleepTimeState,
                        (T.o_2) p1, parentAssertion, object);
                return nf.z_2.a;
        }
    }
}

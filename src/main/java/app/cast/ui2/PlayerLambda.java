/*
 * Stores the same display state as PlayerActionsLambda plus a PlayerSide and uses it to build the
 * portrait layout. The order differs from the other wrappers: DetailCallbacks comes before
 * ExtendedMetadataState, and playerSide comes after analytics. invoke passes the composer from p1
 * and two ints derived from changed and defaults; p2 is not read.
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

// Calls MaxiPlayerPortraitContent with the captured arguments.
public final class PlayerLambda implements Af.e_2 {
    public final PlayerSide playerSide;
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
    public final int changed;
    public final int defaults;

    /**
     * The body assigns fields out of parameter order. detailCallbacks reaches settingsSource near
     * the end, so check each field when adding a parameter.
     */
    public PlayerLambda(DetailState detailState, DetailCallbacks detailCallbacks, ExtendedMetadataState extendedMetadataState,
                        ContainerViewModel containerViewModel, Af.a_2 clickCallback, Af.a_2 clickCallback2,
                        boolean bool1, ConnectionState connectionState, CastingState to, boolean bool2, boolean bool3,
                        AnalyticsEventBase analyticsEventBase, PlayerSide playerSide, ExtendedFunctionUiState extendedFunctionUiState,
                        TimelineUiState timelineUiState, boolean bool4, Af.a_2 clickCallback3, Af.a_2 clickCallback4,
                        SleepTimeState sleepTimeState, int i1, int i2) {
        super();
        this.playerSide = playerSide;
        event = detailState;
        repository = extendedMetadataState;
        session = containerViewModel;
        onSettingsClick = clickCallback;
        onMoreClick = clickCallback2;
        this.isPlaying = bool1;
        this.connectionState = connectionState;
        castingState = to;
        isCasting = bool2;
        isSeekable = bool3;
        analytics = analyticsEventBase;
        functionState = extendedFunctionUiState;
        timelineState = timelineUiState;
        this.isFavorite = bool4;
        onFavoriteClick = clickCallback3;
        onShareClick = clickCallback4;
        this.sleepTimeState = sleepTimeState;
        settingsSource = detailCallbacks;
        changed = i1;
        defaults = i2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        T.o_2 $composer = (T.o_2) p1;
        // The lowest bit of changed is forced on before conversion. A stored 0 passes T.d_2.S(1),
        // and a stored 6 passes T.d_2.S(7).
        int parentAssertion = T.d_2.S(this.changed | 1);
        int index = T.d_2.S(this.defaults);
        // settingsSource comes before repository here, unlike in MaxiPlayerCompactContent.
        // Swapping them to match the other calls would pass the wrong types.
        MaxiPlayerComposables.MaxiPlayerPortraitContent(this.event, this.settingsSource, this.repository, this.session,
                                                        this.onSettingsClick, this.onMoreClick, this.isPlaying, this.connectionState,
                                                        this.castingState, this.isCasting, this.isSeekable, this.analytics,
                this.playerSide, this.functionState, this.timelineState, this.isFavorite, this.onFavoriteClick, this.onShareClick,
                this.sleepTimeState, $composer, parentAssertion, index);
        return nf.z_2.a;
    }
}

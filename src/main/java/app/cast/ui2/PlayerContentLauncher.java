/*
 * Holds the view models, controllers and callbacks the maxi player route needs and passes them to
 * MaxiPlayerRoute with the composer from invoke. Some field names do not match the types they
 * hold. preferences holds the SleepTimerViewModel, analytics the FunctionViewModel, settings the
 * CastController, mediaController the EqualizerViewModel and scope the SessionStateHolder. Trace
 * by type when editing.
 */
package app.cast.ui2;

import app.cast.ui.FunctionViewModel;
import app.cast2.CastController;
import app.dialog.ContainerViewModel;
import app.event.SnackbarHelper;
import app.review.SessionStateHolder;
import app.sleeptimer.SleepTimerViewModel;
import app.ui.semantics.PlayerSide;
import base.AnalyticsEventBase;
import app.equalizer.viewmodel.EqualizerStateHolder;
import app.equalizer.viewmodel.EqualizerViewModel;

// Calls MaxiPlayerRoute with the captured arguments.
public final class PlayerContentLauncher implements Af.e_2 {
    public final MaxiPlayerViewModel viewModel;
    public final PlayerSide playerSide;
    public final Af.a_2 clickCallback;
    public final a2.U_2 navigator;
    public final AnalyticsEventBase analyticsBase;
    public final SleepTimerViewModel preferences;
    public final FunctionViewModel analytics;
    public final SessionStateHolder scope;
    public final ContainerViewModel sessionState;
    public final EqualizerViewModel mediaController;
    public final CastController settings;
    public final EqualizerStateHolder playerState;
    public final SnackbarHelper snackbarHelper;

    /**
     * The parameter order differs from the field order. Each value is assigned by name, so the
     * body does not depend on where a parameter sits.
     */
    public PlayerContentLauncher(MaxiPlayerViewModel viewModel, EqualizerStateHolder playerState,
                                 CastController settings, EqualizerViewModel mediaController,
                                 ContainerViewModel sessionState, SessionStateHolder scope,
                                 FunctionViewModel analytics, SleepTimerViewModel preferences,
                                 AnalyticsEventBase analyticsBase, a2.U_2 navigator, Af.a_2 clickCallback,
                                 PlayerSide playerSide, SnackbarHelper snackbarHelper, int changed) {
        super();
        this.viewModel = viewModel;
        this.playerSide = playerSide;
        this.clickCallback = clickCallback;
        this.navigator = navigator;
        this.analyticsBase = analyticsBase;
        this.preferences = preferences;
        this.analytics = analytics;
        this.scope = scope;
        this.sessionState = sessionState;
        this.mediaController = mediaController;
        this.settings = settings;
        this.playerState = playerState;
        this.snackbarHelper = snackbarHelper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        T.o_2 composer = (T.o_2) obj;
        // A fixed value goes through T.d_2.S, so every call passes MaxiPlayerRoute the same int
        // whatever p2 holds.
        int assertionPos = 294913;
        int parentAssertion = T.d_2.S(assertionPos);
        // The arguments follow the constructor's order, not the field order: viewModel,
        // playerState, settings, mediaController, sessionState, scope, and on through
        // snackbarHelper, then the composer.
        MaxiPlayerComposables.MaxiPlayerRoute(this.viewModel, this.playerState,
                this.settings, this.mediaController, this.sessionState, this.scope,
                this.analytics, this.preferences, this.analyticsBase, this.navigator,
                this.clickCallback, this.playerSide, this.snackbarHelper, composer, parentAssertion);
        return nf.z_2.a;
    }
}

/*
 * Composable body that reads several observed values and draws the player screen through rf.f_2.k.
 * If the low two bits of p2 equal 2 and $composer.x() is true, it only calls $composer.L().
 * Otherwise it builds a modifier, adding a stored FavoriteActions only when visibleState is
 * non-null. It then reuses or rebuilds a SettingsCallbackAction tied to listener and viewModel and
 * reads the loading, casting, playing, buffering and sleep-timer values. Everything is passed on
 * with the session. Each Q call is followed by a p(false) call.
 */
package app.cast.ui2;

import app.cast2.CastingState;
import app.dialog.ContainerViewModel;
import app.favorites.FavoriteActions;
import app.review.SessionStateHolder;
import app.settings3.SettingsCallbackAction;
import app.sleeptimer.SleepTimeState;
import app.ui.semantics.PlayerSide;
import playback.PlaybackUiState;

public final class PlayerScreenContent implements Af.e_2 {
    public final PlayerSide themeProvider;
    public final Af.a_2 callback;
    public final SessionStateHolder listener;
    public final ContainerViewModel session;
    public final MaxiPlayerViewModel viewModel;
    public final T.V_2 visibleState;
    public final T.V_2 playbackState;
    public final T.V_2 isLoading;
    public final T.V_2 currentItem;
    public final T.V_2 playerSettings;
    public final T.V_2 isPlaying;
    public final T.V_2 isBuffering;

    public PlayerScreenContent(T.V_2 visibleState, T.V_2 playbackState,
                            PlayerSide themeProvider, Af.a_2 callback,
                            MaxiPlayerViewModel viewModel, SessionStateHolder listener,
                            ContainerViewModel session, T.V_2 isLoading,
                            T.V_2 currentItem, T.V_2 isPlaying,
                            T.V_2 isBuffering, T.V_2 playerSettings) {
        super();
        this.visibleState = visibleState;
        this.playbackState = playbackState;
        this.themeProvider = themeProvider;
        this.callback = callback;
        this.viewModel = viewModel;
        this.listener = listener;
        this.session = session;
        this.isLoading = isLoading;
        this.currentItem = currentItem;
        this.isPlaying = isPlaying;
        this.isBuffering = isBuffering;
        this.playerSettings = playerSettings;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        T.o_2 $composer = (T.o_2) p1;
        // Only the low two bits matter below. For example, $changed 6 gives 6 & 3 = 2, so x()
        // decides. $changed 3 gives 3, which always takes the else branch.
        int $changed = ((Number) p2).intValue();
        if (($changed & 0x3) == 0x2 && $composer.x()) {
            $composer.L();
        } else {
                $composer.Q(-1470376911);

                // The value returned by G() is compared with T.k_2.a to tell whether anything has
                // been stored yet.
                T.P_2 composerKey = T.k_2.a;
                f0.m_2 modifier = f0.j.a;

                Object critter = visibleState.getValue();

                // When visibleState holds null, the plain f0.j.a modifier is passed on unchanged.
                if (critter != null) {
                    $composer.Q(-1470374360);
                    Object it = $composer.G();
                    // FavoriteActions(12) is created only when nothing is stored yet. It is then
                    // saved with a0 and reused on later passes.
                    if (it == composerKey) {
                        it = new FavoriteActions(12);
                        $composer.a0(it);
                    }
                    $composer.p(false);

                    Af.c_2 fn = (Af.c_2) it;
                    modifier = K0.l_2.a(modifier, fn);
                }
                $composer.p(false);

                PlaybackUiState listerVM = (PlaybackUiState) playbackState.getValue();

                $composer.Q(-1470356132);
                // The bitwise | makes both h() calls run on every pass. The callback is rebuilt if
                // either call returns true or nothing is stored yet.
                boolean z = ($composer.h(this.listener) | $composer.h(this.viewModel));

                Object obj = $composer.G();
                if (z || obj == composerKey) {
                    obj = new SettingsCallbackAction(9, this.listener, this.viewModel);
                    $composer.a0(obj);
                }
                $composer.p(false);
                Af.c_2 settingsCallback = (Af.c_2) obj;

                int index = MaxiPlayerComposables.DEFAULT_INDEX;
                // Unboxing assumes isLoading, isPlaying and isBuffering hold non-null Booleans and
                // playerSettings a non-null SleepTimeState; a null throws NullPointerException.
                boolean loadingState = (Boolean) (isLoading.getValue());
                CastingState castState = (CastingState) currentItem.getValue();
                boolean isPlaying = (Boolean) this.isPlaying.getValue();
                boolean isBuffering = (Boolean) this.isBuffering.getValue();
                // Only the isSet flag of the sleep timer state is passed on.
                boolean isTimerSet = ((SleepTimeState) playerSettings.getValue()).isSet;

                // The arguments are modifier, themeProvider, callback, viewModel, the settings
                // callback, the five read values, the session, the composer, then 0x180.
                rf.f_2.k(modifier, themeProvider, callback, viewModel, settingsCallback, loadingState, castState, isPlaying, isBuffering, isTimerSet, session, $composer, 0x180);

        }
        return nf.z_2.a;
    }
}

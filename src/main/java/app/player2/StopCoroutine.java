/*
 * Coroutine body that halts playback for a PlayerViewModel. If the view model has a playlist
 * controller, it calls stop() and then s() on that controller's MediaController. With no playlist
 * controller it does nothing. It never suspends and completes with Unit.
 */
package app.player2;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.player3.MediaPlaylistController;

import androidx.media3.session.MediaController;

public final class StopCoroutine extends SuspendLambda implements Function2 {
    public final PlayerViewModel viewModel;

    public StopCoroutine(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // The scope argument is ignored; each start only needs a fresh instance tied to the same
        // view model.
        return new StopCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StopCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        MediaPlaylistController mediaPlaylistController = this.viewModel.playlistController;
        // Only the playlist controller is null-checked. Its controller field must be set, or
        // stop() throws NullPointerException.
        if (mediaPlaylistController != null) {
            MediaController controller = mediaPlaylistController.controller;
            controller.stop();
            controller.s();
        }
        return Unit.INSTANCE;
    }
}

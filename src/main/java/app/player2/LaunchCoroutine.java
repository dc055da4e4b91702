/*
 * Coroutine body bound to a PlayerViewModel. When run in a scope, it passes that scope and a new
 * ChildCoroutine for the same view model to E_2.v, then finishes with Unit without suspending.
 */
package app.player2;

import Lf.E_2;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final PlayerViewModel viewModel;

    public LaunchCoroutine(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        LaunchCoroutine launchCoroutine = new LaunchCoroutine(this.viewModel, continuation);
        launchCoroutine.scope = scope;
        return launchCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The casts require scope to be a CoroutineScope; any other object throws
        // ClassCastException before the body runs.
        return ((LaunchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        E_2.v((CoroutineScope) this.scope, null, new ChildCoroutine(this.viewModel, null), 3);
        return Unit.INSTANCE;
    }
}

/*
 * Suspend lambda bound to a FunctionViewModel. When run, it hands two Function2 lambdas to E_2.v
 * with the B it was given: one runs PlayerStateCollector(model).run and the other
 * PlaybackStateCollector(model).run. invoke calls create first, so each run uses a new instance
 * with its own continuation and B.
 */
package app.cast.ui;

import Lf.B;

import Lf.E_2;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PlayerCollectLauncher extends SuspendLambda implements Function2 {
    public Object L$0;
    public final FunctionViewModel this$0;

    public PlayerCollectLauncher(FunctionViewModel functionViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = functionViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        PlayerCollectLauncher playerCollectLauncher = new PlayerCollectLauncher(this.this$0, continuation);
        // invokeSuspend reads the B from L$0, not from its parameter, so create must store it
        // here.
        playerCollectLauncher.L$0 = obj;
        return playerCollectLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerCollectLauncher) create((B) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(obj);
        B coroutineScope = (B) this.L$0;
        FunctionViewModel functionViewModel = this.this$0;
        // Both calls pass the B, null and 3; invokeSuspend returns Unit.INSTANCE itself right
        // after the second call.
        E_2.v(coroutineScope, null, (Function2) (receiver, continuation) -> new PlayerStateCollector(functionViewModel).run((Continuation) continuation), 3);
        E_2.v(coroutineScope, null, (Function2) (receiver, continuation) -> new PlaybackStateCollector(functionViewModel).run((Continuation) continuation), 3);
        return Unit.INSTANCE;
    }
}

/*
 * Suspend lambda bound to a FunctionViewModel whose run passes the model's scope, null, a new
 * PlayerCollectLauncher and 3 to E_2.v, then returns Unit.INSTANCE. The i_2 argument reaches
 * create but is dropped there, so every run behaves the same whatever value the caller supplies.
 */
package app.cast.ui;

import Lf.E_2;

import Of.i_2;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PlayerSyncLauncher extends SuspendLambda implements Function2 {
    public final FunctionViewModel this$0;

    public PlayerSyncLauncher(FunctionViewModel functionViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = functionViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerSyncLauncher(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerSyncLauncher) create((i_2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(obj);
        FunctionViewModel functionViewModel = this.this$0;
        // The PlayerCollectLauncher is built with a null continuation and no B; it gets its B only
        // through its own create.
        E_2.v(functionViewModel.scope, null, new PlayerCollectLauncher(functionViewModel, null), 3);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that starts metadata syncing for a PlaybackController. Running it launches
 * syncMetadata as a separate coroutine in the controller's own scope and returns at once. The
 * sync's lifetime therefore follows that scope, not this lambda's caller.
 */
package app.billing.mapping;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class TitleMetadataEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlaybackController owner;

    public TitleMetadataEffect(PlaybackController owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call makes a fresh instance bound to the given continuation; the scope argument is
        // not kept.
        return new TitleMetadataEffect(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TitleMetadataEffect effect = (TitleMetadataEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Runs the body directly with Unit as the resumed value and returns Unit whatever the body
        // returns.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed value is rethrown before anything is launched.
        ResultKt.throwOnFailure(result);
        PlaybackController controller = this.owner;
        Function2<CoroutineScope, Continuation<? super Unit>, Object> syncCoroutine =
                (scope, continuation) -> MetadataSyncCoroutineKt.syncMetadata(controller, continuation);
        BuildersKt.launch(controller.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, syncCoroutine);
        return Unit.INSTANCE;
    }
}

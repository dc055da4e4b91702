package app.billing.mapping;

import functions.Function2;
import scopes.CoroutineScope;
import scopes.CoroutineScopes;
import coroutines.context.Continuation;
import intrinsics.CoroutineSingletons;
import suspending.SuspendLambda;
import lang.Unit;
import com.google.android.gms.internal.measurement.A1_2;

/**
 * Only launches MetadataSyncCoroutine and returns at once. This coroutine itself never suspends.
 */
public final class TitleMetadataEffect extends SuspendLambda implements Function2 {
    public final PlaybackController owner;

    public TitleMetadataEffect(PlaybackController owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TitleMetadataEffect(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TitleMetadataEffect effect = (TitleMetadataEffect) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Runs the body directly and always returns Unit, discarding whatever invokeSuspend
        // produced.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        PlaybackController controller = this.owner;
        MetadataSyncCoroutine syncCoroutine = new MetadataSyncCoroutine(controller, null);
        // The sync is launched in controller.scope with no extra context, so it is not tied to
        // this coroutine's scope.
        CoroutineScopes.launch(controller.scope, null, syncCoroutine, 3);
        return Unit.INSTANCE;
    }
}

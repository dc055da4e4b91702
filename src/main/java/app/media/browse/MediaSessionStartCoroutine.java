/*
 * Starts two background jobs for the media session service inside a given coroutine scope. create
 * builds a fresh instance bound to the same service and stores the scope in it, and invoke runs
 * that new instance's body once. invokeSuspend launches a LibraryPreloader and a UserRefresher as
 * separate children of the scope, then returns at once without waiting for either.
 */
package app.media.browse;

import functions.Function2;
import coroutines.CoroutineScope;
import coroutines.CoroutineScopes;
import core.Unit;
import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import suspension.SuspendLambda;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.app.audio.BellaRexMediaSessionService;

public final class MediaSessionStartCoroutine extends SuspendLambda implements Function2 {

    public Object scope;
    public final BellaRexMediaSessionService service;

    public MediaSessionStartCoroutine(BellaRexMediaSessionService bellaRexMediaSessionService, Continuation continuation) {
        super(2, continuation);
        this.service = bellaRexMediaSessionService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MediaSessionStartCoroutine mediaSession = new MediaSessionStartCoroutine(this.service, continuation);
        mediaSession.scope = obj;
        return mediaSession;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // invoke works on a new instance rather than on this one, so this object's scope field is
        // left unchanged. The body never suspends, so Unit is returned directly.
        MediaSessionStartCoroutine mediaSession = (MediaSessionStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        mediaSession.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BellaRexMediaSessionService service = this.service;
        // Both launch calls return before their jobs finish, so preloading and user refresh run
        // concurrently. Neither job has to complete before the other is launched.
        CoroutineScopes.launch(coroutineScope, null, new LibraryPreloader(service, null), 3);
        CoroutineScopes.launch(coroutineScope, null, new UserRefresher(service, null), 3);
        return Unit.INSTANCE;
    }
}

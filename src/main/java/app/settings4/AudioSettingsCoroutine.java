/*
 * Coroutine body for the audio settings fragment that, once started, launches a child coroutine in
 * its scope. create stores the given scope object in a fresh instance bound to the continuation.
 * invoke builds that instance, runs its body immediately and returns Unit. The body casts the
 * stored scope to CoroutineScope, so the value passed to create must be one.
 */
package app.settings4;

import com.google.android.gms.internal.measurement.A1_2;

import continuations.SuspendLambda;

import coroutines.context.Continuation;

import de.bellarex.settings.ui.audio.AudioSettingsFragment;

import functions.Function2;

import runtime.Unit;

import scopes.CoroutineScope;
import scopes.CoroutineScopes;

public final class AudioSettingsCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final AudioSettingsFragment fragment;

    public AudioSettingsCoroutine(AudioSettingsFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AudioSettingsCoroutine coroutine = new AudioSettingsCoroutine(this.fragment, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AudioSettingsCoroutine coroutine = (AudioSettingsCoroutine)this.create(scope, ((Continuation)continuation));
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        A1_2.V(result);
        // Each launch builds a new AudioSettingsCollectContinuation for the same fragment and runs
        // it with the child coroutine's continuation; the lambda's receiver is ignored.
        CoroutineScopes.launch(((CoroutineScope)this.scope), null, (Function2) (receiver, continuation) -> new AudioSettingsCollectContinuation(this.fragment).invoke((Continuation) continuation), 3);
        return Unit.INSTANCE;
    }
}

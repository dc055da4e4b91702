/*
 * A coroutine body that starts two sibling coroutines in the scope it was created with. One is a
 * SettingsFlowObserver for the fragment and its view; the other is a SettingsStateObserver for the
 * fragment. invokeSuspend returns Unit right after both launches without waiting for either, so
 * the two observers run on in that scope. invoke must go through create, because only create
 * stores the scope the launches use.
 */
package app.settings3;

import android.view.View;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.settings.ui.SettingsFragment;

import basics.Unit;
import continuations.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineScope;
import scopes.CoroutineScopes;

public final class SettingsLaunchJob extends SuspendLambda implements Function2 {
    public Object scope;
    public final SettingsFragment fragment;
    public final View view;

    public SettingsLaunchJob(
            SettingsFragment fragment, View view, Continuation completion) {

        super(2, completion);
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        SettingsLaunchJob job = new SettingsLaunchJob(fragment, view, completion);
        // The scope is set here and nowhere else. An instance built only through the constructor
        // has a null scope field.
        job.scope = value;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SettingsLaunchJob) create(p1, (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspending = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        View view = this.view;
        SettingsFragment settingsFragment = this.fragment;
        // The receiver passed to each launched lambda is unused. Each launch builds a new observer
        // bound to the fragment and view captured above and runs it with the launch's
        // continuation.
        CoroutineScopes.launch(scope, null, (Function2) (receiver, continuation) -> new SettingsFlowObserver
                        (settingsFragment,
                                view).invoke((Continuation) continuation),
                3);
        CoroutineScopes.launch(scope, null, (Function2) (receiver, continuation) -> new SettingsStateObserver
                        (settingsFragment).invoke((Continuation) continuation),
                3);
        // Reached as soon as both launches return; neither observer has necessarily started or
        // finished by then.
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}

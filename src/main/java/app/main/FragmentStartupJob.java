/*
 * Coroutine body for MainFragment that passes two child jobs to Lf.E_2.v with the scope it was
 * given: MainFragmentStateJob first, then MainFragmentSectionJob. create makes a copy bound to the
 * same fragment, with the scope in data. invoke runs that copy's invokeSuspend once and returns
 * Unit.
 */
package app.main;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.app.MainFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class FragmentStartupJob extends SuspendLambda implements Function2 {
    public Object data;
    public final MainFragment fragment;

    public FragmentStartupJob(MainFragment fragment, Continuation completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object data, Continuation completion) {
        FragmentStartupJob job = new FragmentStartupJob(this.fragment, completion);
        // invokeSuspend casts data back to CoroutineScope, so it must hold the scope stored here.
        job.data = data;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FragmentStartupJob job = (FragmentStartupJob) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        CoroutineScope scope = (CoroutineScope) this.data;
        MainFragment fragment = this.fragment;
        // Both children share only the fragment and are built with a null continuation. The state
        // job is handed over before the section job.
        Lf.E_2.v(scope, null, new MainFragmentStateJob(fragment, null), 3);
        Lf.E_2.v(scope, null, new MainFragmentSectionJob(fragment, null), 3);
        return Unit.INSTANCE;
    }
}

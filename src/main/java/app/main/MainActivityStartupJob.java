/*
 * Coroutine body for MainActivity that hands two child jobs to Lf.E_2.v, with the scope that
 * create saved: PurchaseObserverCoroutine first, then MainStateCollector. Both are bound to the
 * same activity. invoke makes a copy for the given scope, runs its invokeSuspend once and returns
 * Unit.
 */
package app.main;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.app.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MainActivityStartupJob extends SuspendLambda implements Function2 {
    public Object data;
    public final MainActivity activity;

    public MainActivityStartupJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object data, Continuation completion) {
        // Making a new copy per create keeps each run's scope in its own data field.
        MainActivityStartupJob job = new MainActivityStartupJob(this.activity, completion);
        job.data = data;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MainActivityStartupJob job = (MainActivityStartupJob) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        CoroutineScope scope = (CoroutineScope) this.data;
        MainActivity activity = this.activity;
        // The two children share only the activity and each is built with a null continuation. The
        // call order is fixed, with PurchaseObserverCoroutine first.
        Lf.E_2.v(scope, null, new PurchaseObserverCoroutine(activity, null), 3);
        Lf.E_2.v(scope, null, new MainStateCollector(activity, null), 3);
        return Unit.INSTANCE;
    }
}

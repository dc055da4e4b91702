/*
 * Coroutine body for MainActivity whose single step hands Lf.E_2.v a new ObservePurchasesCoroutine
 * bound to the activity, together with the scope. create stores the scope in data on a new copy.
 * invoke runs that copy's invokeSuspend once and returns Unit whatever it returned.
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

public final class MainActivityInitJob extends SuspendLambda implements Function2 {
    public Object data;
    public final MainActivity activity;

    public MainActivityInitJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object data, Continuation completion) {
        // Each create call yields a new job, and this instance's data is left untouched.
        MainActivityInitJob job = new MainActivityInitJob(this.activity, completion);
        job.data = data;
        return job;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        MainActivityInitJob job = (MainActivityInitJob) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);

        // The scope comes from data, which create set. The child job gets the activity and a null
        // continuation.
        Lf.E_2.v(
                (CoroutineScope) this.data,
                null,
                new ObservePurchasesCoroutine(this.activity, null),
                3
        );

        return Unit.INSTANCE;
    }
}

/*
 * Suspend block that, when run, passes five coroutines for one MaxiPlayerViewModel to Lf.E_2.v in
 * the block's scope. create makes a copy bound to a continuation and stores the receiver scope.
 * invoke creates that copy, runs invokeSuspend on it at once, and returns nf.z_2.a.
 */
package app.cast.ui2;

import com.google.android.gms.internal.measurement.A1_2;

/**
 * Launches the view model's background coroutines in the given scope.
 */
public final class StartJobsCoroutine extends tf.i_2 implements Af.e_2 {
    public final MaxiPlayerViewModel viewModel;
    public Object scope;

    public StartJobsCoroutine(MaxiPlayerViewModel viewModel, rf.c_2 $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final rf.c_2 create(Object object, rf.c_2 continuation) {
        StartJobsCoroutine coroutines = new StartJobsCoroutine(this.viewModel, continuation);
        coroutines.scope = object;
        return coroutines;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        StartJobsCoroutine coroutine = (StartJobsCoroutine) create((Lf.B) object, (rf.c_2) object2);
        nf.z_2 unit = nf.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        sf.a_2 result = sf.a_2.COROUTINE_SUSPENDED;
        A1_2.V($result);
        // scope is set only in create, so this must run on an instance returned by create.
        Lf.B scope = (Lf.B) this.scope;
        // The order is sheet load, observe, close and reset, then WatchPlaybackState. The four
        // sheet tasks take only the view model, and the last also gets a null second argument.
        Lf.E_2.v(scope, null, new SheetLoadCoroutine(this.viewModel), 3);
        Lf.E_2.v(scope, null, new SheetObserveCoroutine(this.viewModel), 3);
        Lf.E_2.v(scope, null, new SheetCloseCoroutine(this.viewModel), 3);
        Lf.E_2.v(scope, null, new SheetResetCoroutine(this.viewModel), 3);
        Lf.E_2.v(scope, null, new WatchPlaybackState(this.viewModel, null), 3);
        return nf.z_2.a;
    }
}

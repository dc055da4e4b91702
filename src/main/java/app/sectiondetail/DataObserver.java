/*
 * Coroutine body that, once run, calls E_2.v twice on the Metadata's scope: first with a new
 * ObserveEventsJob, then with a new ViewModelStateJob, each built with the same Metadata and a
 * null continuation. It then returns Unit without waiting on anything.
 */
package app.sectiondetail;

import Af.Function2;

import Lf.E_2;

import Of.FlowCollector;

import com.google.android.gms.internal.measurement.A1_2;

import nf.Unit;

import coroutines.context.Continuation;

import sf.CoroutineSingletons;

import tf.SuspendLambda;

public final class DataObserver extends SuspendLambda implements Function2 {
    public final Metadata viewModel;

    public DataObserver(Metadata metadata, Continuation continuation) {
        super(2, continuation);
        this.viewModel = metadata;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DataObserver(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The FlowCollector argument only reaches create, which ignores it, so the new instance
        // carries just the Metadata and the completion.
        return ((DataObserver) create((FlowCollector) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(obj);
        Metadata metadata = this.viewModel;
        E_2.v(metadata.scope, null, new ObserveEventsJob(metadata, null), 3);
        E_2.v(metadata.scope, null, new ViewModelStateJob(metadata, null), 3);
        return Unit.INSTANCE;
    }
}

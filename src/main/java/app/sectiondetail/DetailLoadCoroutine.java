/*
 * Coroutine body that takes the CoroutineScope it is invoked with and hands that scope, together
 * with a new StateCollector for the SectionDetailFragment, to E_2.v. It then returns Unit at once.
 */
package app.sectiondetail;

import Af.Function2;

import Lf.CoroutineScope;
import Lf.E_2;

import de.bellarex.home.ui.sectiondetails.SectionDetailFragment;

import com.google.android.gms.internal.measurement.A1_2;

import nf.Unit;

import coroutines.context.Continuation;

import sf.CoroutineSingletons;

import tf.SuspendLambda;

public final class DetailLoadCoroutine extends SuspendLambda implements Function2 {
    public Object pendingValue;
    public final SectionDetailFragment fragment;

    public DetailLoadCoroutine(SectionDetailFragment sectionDetailFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = sectionDetailFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DetailLoadCoroutine detailLoadCoroutine = new DetailLoadCoroutine(this.fragment, continuation);
        // The receiver scope is kept in pendingValue because invokeSuspend reads it there; an
        // instance made by the constructor alone has it null.
        detailLoadCoroutine.pendingValue = obj;
        return detailLoadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((DetailLoadCoroutine) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(obj);
        // This cast needs create to have stored a CoroutineScope, which invoke ensures by casting
        // its argument before calling create.
        E_2.v((CoroutineScope) this.pendingValue, null, new StateCollector(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}

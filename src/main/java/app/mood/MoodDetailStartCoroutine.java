/*
 * Coroutine body that launches three child coroutines in the view model's scope: a refresher, a
 * preloader and a playback loader. It then returns without waiting for them. invoke makes a fresh
 * instance bound to the given continuation and runs its body directly.
 */
package app.mood;

import Lf.E_2;
import Of.i_2;

import com.google.android.gms.internal.measurement.A1_2;

import nf.z_2;
import coroutines.context.c_2;

public final class MoodDetailStartCoroutine extends tf.i_2 implements Af.e_2 {
    public final MoodDetailViewModel viewModel;

    public MoodDetailStartCoroutine(MoodDetailViewModel viewModel, c_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        MoodDetailStartCoroutine coroutine = new MoodDetailStartCoroutine(viewModel, continuation);
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to i_2 but is not kept, because the launches use the view
        // model's own scope.
        return ((MoodDetailStartCoroutine) create((i_2) p1, (c_2) p2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = sf.a_2.COROUTINE_SUSPENDED;

        A1_2.V(result);

        MoodDetailViewModel viewModel = this.viewModel;
        viewModel.getClass();
        Rf.c_2 scope = viewModel.scope;
        // The three coroutines start in this order but run independently, and none waits for
        // another to finish.
        E_2.v(scope, null, new MoodDetailRefresher(viewModel, null), 3);
        E_2.v(scope, null, new MoodDetailPreloader(viewModel, null), 3);
        E_2.v(scope, null, new MoodDetailPlaybackLoader(viewModel, null), 3);
        return z_2.a;
    }
}

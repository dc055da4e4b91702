/*
 * Coroutine body that launches a MoodDetailCollector for the given view model and fragment in the
 * scope it was started with, then finishes without waiting for it.
 */
package app.mood;

import Lf.B;
import Lf.E_2;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.home.ui.mood.detail.MoodDetailFragment;

import nf.z_2;
import coroutines.context.c_2;
import tf.i_2;

public final class ObserveMoodCoroutine extends i_2 implements Af.e_2 {
    public final MoodDetailViewModel viewModel;
    public final MoodDetailFragment fragment;

    /**
     * Receives the scope object passed to create, and invokeSuspend launches into it.
     */
    public Object scope;

    public ObserveMoodCoroutine(MoodDetailViewModel viewModel, MoodDetailFragment fragment, c_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        ObserveMoodCoroutine coroutine = new ObserveMoodCoroutine(viewModel, fragment, continuation);
        // Each call makes a new instance, so separate runs never share a scope value.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a B, because invokeSuspend later casts the stored scope to
        // that type.
        return ((ObserveMoodCoroutine) create((B) p1, (c_2) p2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = sf.a_2.COROUTINE_SUSPENDED;

        A1_2.V(result);

        B scope = (B) this.scope;
        MoodDetailFragment currentFragment = this.fragment;
        MoodDetailViewModel viewModel = this.viewModel;
        E_2.v(scope, null, new MoodDetailCollector(viewModel, currentFragment, null), 3);
        return z_2.a;
    }
}

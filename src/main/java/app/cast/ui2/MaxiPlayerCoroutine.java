/*
 * A two-argument suspend block bound to one MaxiPlayerFragment. When it runs, it starts a
 * MaxiPlayerStateCollector for that fragment in the scope it is given. create makes a copy tied to
 * a new continuation and stores the receiver scope. invoke makes that copy, runs its invokeSuspend
 * at once, and returns nf.z_2.a.
 */
package app.cast.ui2;

import com.google.android.gms.internal.measurement.A1_2;
import de.bellarex.player.view.maxi.MaxiPlayerFragment;

public final class MaxiPlayerCoroutine extends tf.i_2 implements Af.e_2 {
    public final MaxiPlayerFragment fragment;
    public Object scope;

    public MaxiPlayerCoroutine(MaxiPlayerFragment fragment, rf.c_2 $completion) {
        super(2, $completion);
        this.fragment = fragment;
    }

    /**
     * Each call returns a new instance, so one run never shares its scope with another.
     */
    @Override
    public final rf.c_2 create(Object object, rf.c_2 continuation) {
        MaxiPlayerCoroutine coroutine = new MaxiPlayerCoroutine(this.fragment, continuation);
        coroutine.scope = object;
        return coroutine;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        MaxiPlayerCoroutine coroutine = (MaxiPlayerCoroutine) create((Lf.B) object, (rf.c_2) object2);
        nf.z_2 unit = nf.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        sf.a_2 result = sf.a_2.COROUTINE_SUSPENDED;
        A1_2.V($result);
        // scope is set only in create. On an instance built directly by the constructor, this cast
        // yields null.
        Lf.B scope = (Lf.B) this.scope;
        Lf.E_2.v(scope, null, new MaxiPlayerStateCollector(this.fragment, null), 3);
        return nf.z_2.a;
    }
}

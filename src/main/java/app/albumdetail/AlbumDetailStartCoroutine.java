/*
 * A two-argument coroutine body that, given a scope, passes AlbumDetailRefreshCoroutine and
 * AlbumDetailEventCoroutine for the same fragment to E_2.v and then finishes without suspending.
 * create stores the scope in data, invoke builds a fresh instance through create and runs it, and
 * invokeSuspend reads the scope back from data.
 */
package app.albumdetail;

import Lf.B;
import Lf.E_2;

import com.google.android.gms.internal.measurement.A1_2;

import de.bellarex.home.ui.album.AlbumDetailFragment;

import nf.z_2;

import coroutines.context.c_2;

import sf.a_2;

import tf.i_2;

// Launches the two album detail coroutines in the given scope.
public final class AlbumDetailStartCoroutine extends i_2 implements Af.e_2 {
    /**
     * The scope given to create; invokeSuspend casts it to B, so it must be set before the body
     * runs.
     */
    public Object data;
    public final AlbumDetailFragment fragment;

    public AlbumDetailStartCoroutine(AlbumDetailFragment fragment, c_2 completion) {
        // The 2 matches the two arguments that invoke accepts.
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final c_2 create(Object data, c_2 completion) {
        AlbumDetailStartCoroutine coroutine = new AlbumDetailStartCoroutine(fragment, completion);
        coroutine.data = data;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AlbumDetailStartCoroutine coroutine = (AlbumDetailStartCoroutine) create((B) scope, (c_2) continuation);
        z_2 unit = z_2.a;
        // invoke ignores what invokeSuspend returns and always returns z_2.a.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        A1_2.V(result);
        B scope = (B) this.data;
        AlbumDetailFragment fragment;
        E_2.v(scope, null, new AlbumDetailRefreshCoroutine(fragment = this.fragment, null), 3);
        E_2.v(scope, null, new AlbumDetailEventCoroutine(fragment, null), 3);
        return z_2.a;
    }
}

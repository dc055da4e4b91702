/*
 * Combines an enabled flag and a tracks StationResult into one Boolean. The result is true only
 * when the flag is set, the tracks are a Success, and b_2.x returns true for at least one Playable
 * in its data. invoke creates a fresh instance on each call, stores both arguments in its fields
 * and runs invokeSuspend directly.
 */
package app.albumdetail;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.Collection;
import java.util.Iterator;

import app.ui.semantics.StationResult;
import app.ui.semantics.Success;
import media.Playable;
import N5.b_2;
import nf.z_2;
import coroutines.context.c_2;
import sf.a_2;
import tf.i_2;

public final class HasPlayableTracksCoroutine extends i_2 implements Af.f_2 {
    public boolean enabled;
    public StationResult tracks;

    public HasPlayableTracksCoroutine(int arity, c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object e, Object t, Object completion) {
        boolean enabledValue = (Boolean) e;
        StationResult tracksValue = (StationResult) t;
        c_2 continuation = (c_2) completion;
        // The 3 matches the two values plus the continuation.
        HasPlayableTracksCoroutine coroutine = new HasPlayableTracksCoroutine(3, continuation);
        coroutine.enabled = enabledValue;
        coroutine.tracks = tracksValue;
        return coroutine.invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        A1_2.V(result);
        boolean enabled = this.enabled;
        StationResult tracks = this.tracks;
        Success success = tracks instanceof Success ? (Success) tracks : null;
        boolean hasPlayable = false;
        // A false flag or any non-Success result gives false without looking at any item.
        if (success != null && enabled) {
            Iterable items = (Iterable) ((Success) tracks).data;
            // An empty Collection skips iteration and gives false, while an Iterable that is not a
            // Collection is always iterated.
            if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                Iterator iterator = items.iterator();
                // The loop stops at the first item that passes b_2.x. For items [a, b, c] where
                // only b passes, the result is true after two checks; if none passes, false is
                // returned once the iterator runs out.
                do {
                    if (!iterator.hasNext()) {
                        return hasPlayable;
                    }
                } while (!b_2.x((Playable) iterator.next()));
                hasPlayable = true;
            }
        }
        return hasPlayable;
    }
}

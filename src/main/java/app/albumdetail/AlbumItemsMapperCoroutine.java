/*
 * Turns a StationResult of PresetItem rows into a StationResult of Playable rows. A Success is
 * mapped item by item, a StationFailure is rebuilt with the same error, and StationEmpty passes
 * through. The inputs are the public fields state, currentTrack, withFavorites and theme, which
 * invokeSuspend reads once at its start; the constructor sets none of them.
 */
package app.albumdetail;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import app.model2.PresetItem;
import app.ui.semantics.StationEmpty;
import app.ui.semantics.StationFailure;
import app.ui.semantics.StationResult;
import app.ui.semantics.Success;
import auth.UserSubscription;
import media.Playable;
import mediaitem.MediaItemFactory;
import app.collections.n_2;
import p2.H_2;
import coroutines.context.c_2;
import sf.a_2;
import tf.i_2;

// Maps the loaded album items to playable rows, marking the current track.
public final class AlbumItemsMapperCoroutine extends i_2 implements Af.h_2 {
    public H_2 currentTrack;
    public boolean withFavorites;
    public UserSubscription theme;

    public StationResult state;

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        A1_2.V(result);
        StationResult state = this.state;
        H_2 currentTrack = this.currentTrack;
        boolean withFavorites = this.withFavorites;
        UserSubscription theme = this.theme;
        // The current track's id is looked up once for all rows, and it is null when there is no
        // current track.
        Integer itemId = currentTrack != null ? MediaItemFactory.getItemId(currentTrack) : null;
        if (state instanceof Success) {
            Iterable items = (Iterable) ((Success) state).data;
            // The list's initial capacity comes from n_2.m0(items, 10).
            ArrayList list = new ArrayList(n_2.m0(items, 10));
            for (PresetItem item : (Iterable<PresetItem>) items) {
                // Every row receives the same id, not just the matching row. With itemId 42 and
                // withFavorites false, each Playable gets null, so no row's id can match it.
                list.add(new Playable(withFavorites ? itemId : null, item, theme));
            }
            return new Success(list);
        }
        if (state instanceof StationFailure) {
            return new StationFailure(((StationFailure) state).error);
        }
        // Any StationResult other than the three handled kinds throws
        // NoWhenBranchMatchedException.
        if (!(state instanceof StationEmpty)) {
            throw new NoWhenBranchMatchedException();
        }
        return StationEmpty.INSTANCE;
    }

    public AlbumItemsMapperCoroutine(int arity, c_2 completion) {
        super(arity, completion);
    }
}

package app.albumdetail;

import Of.i0_2;
import Of.i_2;

import app.ui.semantics.StationResult;

import nf.z_2;

import coroutines.context.c_2;

/**
 * Forwards each value into the view model; kind picks which state receives it.
 */
public final class AlbumDetailObserver implements i_2 {
    public final int kind;
    public final PlaylistViewModel viewModel;

    public AlbumDetailObserver(PlaylistViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object c(Object value, c_2 completion) {
        // 0 goes to errorState, 1 to loadingState, 2 to cancelledState, and any other kind to
        // itemsState.
        switch (kind) {
            case 0:
                StationResult result = (StationResult) value;
                viewModel.errorState.h(result);
                return z_2.a;
            case 1:
                Boolean refresh = (Boolean) value;
                // getClass() throws NullPointerException on a null value before it reaches the
                // state.
                refresh.getClass();
                i0_2 loadingState = viewModel.loadingState;
                loadingState.getClass();
                loadingState.i(null, refresh);
                return z_2.a;
            case 2:
                Boolean cancelled = (Boolean) value;
                cancelled.getClass();
                i0_2 cancelledState = viewModel.cancelledState;
                cancelledState.getClass();
                cancelledState.i(null, cancelled);
                return z_2.a;
            default:
                StationResult items = (StationResult) value;
                viewModel.itemsState.h(items);
                return z_2.a;
        }
    }
}

/*
 * Writes each collected flow value into one of four state flows of a PlaylistViewModel, chosen by
 * kind, which is fixed at construction. Kind 0 goes to the error state, 1 to the loading state, 2
 * to the cancelled state, and any other kind to the items state. Each branch casts the value to
 * its flow's type and returns Unit without suspending.
 */
package app.albumdetail;

import app.ui.semantics.StationResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class AlbumDetailObserver implements FlowCollector<Object> {
    /**
     * Any value other than 0, 1 or 2 selects the items branch; kind 7, for example, writes to
     * getItemsState.
     */
    public final int kind;
    public final PlaylistViewModel viewModel;

    public AlbumDetailObserver(PlaylistViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        switch (kind) {
            case 0:
                // A value of the wrong type for the chosen kind throws ClassCastException.
                StationResult result = (StationResult) value;
                viewModel.getErrorState().setValue(result);
                return Unit.INSTANCE;
            case 1:
                Boolean refresh = (Boolean) value;
                // getClass() is called only to throw NullPointerException on a null value before
                // it reaches the flow; the same holds for the state flow below.
                refresh.getClass();
                MutableStateFlow loadingState = viewModel.getLoadingState();
                loadingState.getClass();
                loadingState.setValue(refresh);
                return Unit.INSTANCE;
            case 2:
                Boolean cancelled = (Boolean) value;
                cancelled.getClass();
                MutableStateFlow cancelledState = viewModel.getCancelledState();
                cancelledState.getClass();
                cancelledState.setValue(cancelled);
                return Unit.INSTANCE;
            default:
                StationResult items = (StationResult) value;
                viewModel.getItemsState().setValue(items);
                return Unit.INSTANCE;
        }
    }
}

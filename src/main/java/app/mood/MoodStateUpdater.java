/*
 * Flow collector that folds emitted values into the view model's uiState. Kind 0 treats each value
 * as an Integer currently-playing id. Any other kind treats each value as a UserSubscription and
 * updates only the premium flag. Each update copies the current MoodDetailUiState and changes one
 * field.
 */
package app.mood;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import auth.UserSubscription;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MoodStateUpdater implements FlowCollector<Object> {
    public final MoodDetailViewModel viewModel;
    public final int kind;

    public MoodStateUpdater(MoodDetailViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object emit(Object obj, Continuation<? super Unit> continuation) {
        // kind is fixed at construction, so an instance handles a single emission type, and a
        // value of the wrong type throws ClassCastException.
        switch (kind) {
            case 0: {
                Integer num = (Integer) obj;
                MutableStateFlow flow;
                Object value;
                Object state;
                flow = viewModel.uiState;
                // Rereads and retries until compareAndSet returns true for the value just read, so a change
                // that lands in between is not overwritten.
                do {
                    value = flow.getValue();
                    MoodDetailUiState moodState = (MoodDetailUiState) value;

                    // Example: state (category C, playing 4, premium true) with emission 7 becomes
                    // (C, 7, true).
                    state = moodState.copy(moodState.getMoodCategory(), num, moodState.getHasPremium());
                } while (!flow.compareAndSet(value, state));
                return Unit.INSTANCE;
            }
            default: {
                UserSubscription subscription = (UserSubscription) obj;
                MutableStateFlow flow;
                Object value;
                Object state;
                flow = viewModel.uiState;
                do {
                    value = flow.getValue();
                    MoodDetailUiState moodState = (MoodDetailUiState) value;

                    // Keeps the category and currently playing id from the value read and takes
                    // the premium flag from the subscription.
                    state = moodState.copy(moodState.getMoodCategory(), moodState.getCurrentlyPlayingId(), subscription.isPremium());
                } while (!flow.compareAndSet(value, state));
                return Unit.INSTANCE;
            }
        }
    }
}

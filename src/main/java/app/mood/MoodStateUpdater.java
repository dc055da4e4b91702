package app.mood;

import Of.i0_2;
import Of.i_2;

import auth.UserSubscription;

import nf.z_2;
import coroutines.context.c_2;

/**
 * Kind 0 handles Integer emissions and any other kind handles UserSubscription; both rewrite
 * uiState.
 */
public final class MoodStateUpdater implements i_2 {
    public final MoodDetailViewModel viewModel;
    public final int kind;

    public MoodStateUpdater(MoodDetailViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object c(Object obj, c_2 continuation) {
        switch (kind) {
            case 0: {
                Integer num = (Integer) obj;
                i0_2 flow;
                Object value;
                Object state;
                flow = viewModel.uiState;
                // Rereads and retries until g returns true for the value just read, so a change
                // that lands in between is not overwritten.
                do {
                    value = flow.getValue();
                    MoodDetailUiState moodState = (MoodDetailUiState) value;

                    state = MoodDetailUiState.copy(moodState, null, num, false, 5);
                } while (!flow.g(value, state));
                return z_2.a;
            }
            default: {
                UserSubscription subscription = (UserSubscription) obj;
                i0_2 flow;
                Object value;
                Object state;
                flow = viewModel.uiState;
                // Same retry loop; only the premium flag is taken from the subscription.
                do {
                    value = flow.getValue();
                    MoodDetailUiState moodState = (MoodDetailUiState) value;

                    state = MoodDetailUiState.copy(moodState, null, null, subscription.isPremium(), 3);
                } while (!flow.g(value, state));
                return z_2.a;
            }
        }
    }
}

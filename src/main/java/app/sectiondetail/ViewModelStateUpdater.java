package app.sectiondetail;

import Of.FlowCollector;
import Of.MutableStateFlow;

import auth.UserSubscription;

import coroutines.context.Continuation;

import nf.Unit;

public final class ViewModelStateUpdater implements FlowCollector {
    public final int kind;
    public final Metadata viewModel;

    public ViewModelStateUpdater(Metadata metadata, int kind) {
        this.kind = kind;
        this.viewModel = metadata;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object value;
        // kind 0 expects Integer emissions. Every other kind expects a UserSubscription.
        switch (this.kind) {
            case 0:
                Integer num = (Integer) obj;
                MutableStateFlow mutableStateFlow = this.viewModel.uiState;
                // The loop retries until compareAndSet wins, so concurrent updates to other fields
                // aren't lost. Mask 5 (binary 101) replaces only the second field.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, SectionDetailUiState.copy$default((SectionDetailUiState) value, null, num, false, 5)));
                return Unit.INSTANCE;
            default:
                UserSubscription subscription = (UserSubscription) obj;
                MutableStateFlow stateFlow = this.viewModel.uiState;
                // Mask 3 (binary 011) leaves the first two fields untouched and sets only the
                // premium flag.
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, SectionDetailUiState.copy$default((SectionDetailUiState) value, null, null, subscription.isPremium(), 3)));
                return Unit.INSTANCE;
        }
    }
}

package app.sectiondetail;

import auth.UserSubscription;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ViewModelStateUpdater implements FlowCollector {
    public final int kind;
    public final SectionDetailViewModel viewModel;

    public ViewModelStateUpdater(SectionDetailViewModel metadata, int kind) {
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
                // aren't lost. Only the second field (the playing id) is replaced.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, ((SectionDetailUiState) value).copy(((SectionDetailUiState) value).getContent(), num, ((SectionDetailUiState) value).getHasPremium())));
                return Unit.INSTANCE;
            default:
                UserSubscription subscription = (UserSubscription) obj;
                MutableStateFlow stateFlow = this.viewModel.uiState;
                // The first two fields are kept and only the
                // premium flag is set.
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, ((SectionDetailUiState) value).copy(((SectionDetailUiState) value).getContent(), ((SectionDetailUiState) value).getCurrentlyPlayingId(), subscription.isPremium())));
                return Unit.INSTANCE;
        }
    }
}

package app.cast.ui;

import Of.i0_2;

import Of.i_2;

import auth.UserSubscription;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ToggleStateCollector implements i_2 {
    public final int $r8$classId;
    public final FunctionViewModel this$0;

    public ToggleStateCollector(FunctionViewModel functionViewModel, int i) {
        this.$r8$classId = i;
        this.this$0 = functionViewModel;
    }

    @Override
    public final Object c(Object obj, Continuation continuation) {
        // Id 0 expects Boolean values and any other id expects UserSubscription values. A
        // mismatched pairing fails the cast.
        switch (this.$r8$classId) {
            case 0: {
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                i0_2 mutableStateFlow = this.this$0.stateFlow;
                Object value;
                // Mask 5 sets bits 0 and 2, so only the second field takes the Boolean. The loop
                // re-reads and retries while g returns false.
                while (!mutableStateFlow.g(value = mutableStateFlow.getValue(), ExtendedFunctionUiState.copy$default((ExtendedFunctionUiState) value, false, zBooleanValue, null, 5))) {
                }
                return Unit.INSTANCE;
            }
            default: {
                UserSubscription userSubscription = (UserSubscription) obj;
                i0_2 mutableStateFlow2 = this.this$0.stateFlow;
                Object value2;
                // Mask 3 sets bits 0 and 1, so the first two fields are kept and only the
                // subscription is replaced.
                while (!mutableStateFlow2.g(value2 = mutableStateFlow2.getValue(), ExtendedFunctionUiState.copy$default((ExtendedFunctionUiState) value2, false, false, userSubscription, 3))) {
                }
                return Unit.INSTANCE;
            }
        }
    }
}

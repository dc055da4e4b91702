/*
 * FlowCollector that writes each emitted value into one field of the FunctionViewModel's
 * ExtendedFunctionUiState, held by get_uiState. The constructor's int picks the field: 0 treats
 * the value as a Boolean, and any other value treats it as a UserSubscription. Each write uses
 * copy with the current getters for the other fields, and emit returns Unit.INSTANCE without
 * suspending.
 */
package app.cast.ui;

import kotlinx.coroutines.flow.FlowCollector;

import kotlinx.coroutines.flow.MutableStateFlow;

import auth.UserSubscription;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ToggleStateCollector implements FlowCollector<Object> {
    public final int $r8$classId;
    public final FunctionViewModel this$0;

    public ToggleStateCollector(FunctionViewModel functionViewModel, int i) {
        this.$r8$classId = i;
        this.this$0 = functionViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.$r8$classId) {
            case 0: {
                // Unboxing throws NullPointerException on a null emission, and a non-Boolean value
                // throws ClassCastException, in both cases before the state is touched.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow<ExtendedFunctionUiState> mutableStateFlow = this.this$0.get_uiState();
                ExtendedFunctionUiState value;
                // Only the second field takes the Boolean. The loop re-reads and retries while
                // compareAndSet returns false.
                while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), value.copy(value.getPlayerCanSave(), zBooleanValue, value.getUserSubscription()))) {
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any value that is not a UserSubscription throws ClassCastException before the
                // state is touched.
                UserSubscription userSubscription = (UserSubscription) obj;
                MutableStateFlow<ExtendedFunctionUiState> mutableStateFlow2 = this.this$0.get_uiState();
                ExtendedFunctionUiState value2;
                // The first two fields are kept and only the subscription is replaced.
                while (!mutableStateFlow2.compareAndSet(value2 = mutableStateFlow2.getValue(), value2.copy(value2.getPlayerCanSave(), value2.isLoggedIn(), userSubscription))) {
                }
                return Unit.INSTANCE;
            }
        }
    }
}

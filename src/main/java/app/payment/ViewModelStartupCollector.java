/*
 * Flow-start action for PaymentViewModel: when invoked with a FlowCollector, it starts Context3 in
 * the view model's own scope and returns Unit without emitting anything. create ignores the
 * collector argument, so the body depends only on the stored view model.
 */
package app.payment;

import androidx.lifecycle.ViewModelKt;

import basics.Unit;
import com.google.android.gms.internal.measurement.A1_2;
import continuations.SuspendLambda;
import coroutines.context.Continuation;
import flows.FlowCollector;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineScopes;

public final class ViewModelStartupCollector extends SuspendLambda implements Function2 {
    public final PaymentViewModel viewModel;

    public ViewModelStartupCollector(PaymentViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ViewModelStartupCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ViewModelStartupCollector viewModelStartupCollector = (ViewModelStartupCollector) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.instance;
        viewModelStartupCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        PaymentViewModel paymentViewModel = this.viewModel;
        // getClass() throws NullPointerException here if viewModel is null, before any launch
        // happens.
        paymentViewModel.getClass();
        // Launching in viewModelScope rather than the collector's context ties Context3 to the
        // view model's life, so it keeps running after this body returns, until the view model is
        // cleared.
        CoroutineScopes.launch$default(ViewModelKt.getViewModelScope(paymentViewModel), null, new Context3(paymentViewModel, null), 3);
        return Unit.instance;
    }
}

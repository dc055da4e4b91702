/*
 * Coroutine body that starts PaymentViewModel's three background jobs in the scope it is invoked
 * with. invoke creates a copy bound to that scope and runs invokeSuspend. invokeSuspend launches
 * ProductStateCollector, PurchaseStateCollector and Context2, each given the same view model, and
 * returns Unit without waiting for them.
 */
package app.payment;

import basics.Unit;
import com.google.android.gms.internal.measurement.A1_2;
import continuations.SuspendLambda;
import coroutines.context.Continuation;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineScope;
import scopes.CoroutineScopes;

public final class ViewModelStartup extends SuspendLambda implements Function2 {
    public Object L$0;
    public final PaymentViewModel viewModel;

    public ViewModelStartup(PaymentViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ViewModelStartup viewModelLifecycleOwner = new ViewModelStartup(this.viewModel, continuation);
        // The scope passed to invoke is stored in L$0, the only place invokeSuspend finds it.
        viewModelLifecycleOwner.L$0 = obj;
        return viewModelLifecycleOwner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ViewModelStartup viewModelLifecycleOwner = (ViewModelStartup) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.instance;
        viewModelLifecycleOwner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        PaymentViewModel paymentViewModel = this.viewModel;
        // Each job is built with a null continuation because launch supplies its own; all three
        // run as children of the one scope, so they end together when it is cancelled.
        CoroutineScopes.launch$default(coroutineScope, null, new ProductStateCollector(paymentViewModel, null), 3);
        CoroutineScopes.launch$default(coroutineScope, null, new PurchaseStateCollector(paymentViewModel, null), 3);
        CoroutineScopes.launch$default(coroutineScope, null, new Context2(paymentViewModel, null), 3);
        return Unit.instance;
    }
}

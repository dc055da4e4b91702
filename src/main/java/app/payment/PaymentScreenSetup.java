/*
 * Coroutine body, run with a CoroutineScope receiver, that starts the payment screen's two
 * collectors for a fragment and its view. invoke builds a fresh instance bound to the scope and
 * runs it. invokeSuspend then launches PaymentResultCollector and PaymentEventCollector side by
 * side in that scope and finishes at once without suspending.
 */
package app.payment;

import basics.Unit;
import com.google.android.gms.internal.measurement.A1_2;
import continuations.SuspendLambda;
import coroutines.context.Continuation;
import de.bellarex.payment.ui.paywall.PaymentFragment;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import scopes.CoroutineScope;
import scopes.CoroutineScopes;

import android.view.View;

public final class PaymentScreenSetup extends SuspendLambda implements Function2 {
    public Object L$0;
    public final PaymentFragment fragment;
    public final View view;

    public PaymentScreenSetup(PaymentFragment paymentFragment, View view, Continuation continuation) {
        super(2, continuation);
        this.fragment = paymentFragment;
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PaymentScreenSetup paywallUi = new PaymentScreenSetup(this.fragment,this.view, continuation);
        // invokeSuspend reads the scope from L$0, so create must set it before the body runs.
        paywallUi.L$0 = obj;
        return paywallUi;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PaymentScreenSetup paywallUi = (PaymentScreenSetup) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.instance;
        paywallUi.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Both launches share the scope, so cancelling it stops both collectors, and neither waits
        // for the other.
        CoroutineScopes.launch$default(coroutineScope, null, new PaymentResultCollector(this.fragment,this.view), 3);
        CoroutineScopes.launch$default(coroutineScope, null, new PaymentEventCollector(this.fragment), 3);
        return Unit.instance;
    }
}

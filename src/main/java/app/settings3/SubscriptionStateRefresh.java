/*
 * A coroutine body that re-reads the push SDK's subscription status and stores it in the first
 * field of the view model's notificationState. The second field is kept. Unlike
 * NotificationSubscribeJob, it does not change the subscription, it only mirrors it. It never
 * suspends and returns Unit once the write succeeds.
 */
package app.settings3;

import com.google.android.gms.internal.measurement.A1_2;
import com.telnotec.sdk.TelnoTec;

import basics.Unit;
import continuations.SuspendLambda;
import coroutines.Continuation;
import flows.MutableState;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import push.PushState;
import scopes.CoroutineScope;

public final class SubscriptionStateRefresh extends SuspendLambda implements Function2 {
    public final SettingsViewModel viewModel;

    public SubscriptionStateRefresh(SettingsViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (new SubscriptionStateRefresh(viewModel, completion));
    }

    @Override
    public final Object invoke(Object scope,
                               Object completion) {
        return (((SubscriptionStateRefresh) this.create((CoroutineScope) scope,
                (Continuation) completion)).invokeSuspend(
                Unit.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        Unit
                unit = Unit.INSTANCE;
        MutableState state = viewModel.notificationState;

        // This is a compare-and-set retry loop. Each pass reads both the current state and the SDK
        // status again, so a retry after a concurrent write uses fresh values.
        while (true) {
            Object existing = state.getValue();
            PushState current = (PushState) existing;
            boolean subscribed = TelnoTec.isSubscribedToNotifications();
            // Mask 2 takes the second field from current, so the false argument is not applied and
            // only the subscribed flag is updated.
            PushState newState = PushState.copy$default(current, subscribed,
                    false, 2);
            if (state.compareAndSet(existing, newState)) {
                return unit;
            }
        }

    }

}

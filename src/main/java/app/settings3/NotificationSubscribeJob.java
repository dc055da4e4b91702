/*
 * A coroutine body that asks the push SDK to subscribe or unsubscribe depending on the subscribe
 * flag. It then writes the SDK's resulting subscription status into the view model's
 * notificationState. No step suspends, so one call runs the whole job and returns Unit. invoke
 * builds a fresh instance through create and runs it straight away.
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

public final class NotificationSubscribeJob extends SuspendLambda implements Function2 {
    public final boolean subscribe;
    public final SettingsViewModel viewModel;

    public NotificationSubscribeJob(SettingsViewModel viewModel, Continuation completion, boolean subscribe) {
        super(2, completion);
        this.subscribe = subscribe;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope argument is ignored; the copy only needs the view model, the flag and the new
        // completion.
        return (new NotificationSubscribeJob(viewModel, completion, subscribe));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return (((NotificationSubscribeJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        if (this.subscribe) {
            // The SDK call comes before the state update, so isSubscribedToNotifications() below
            // reads the status after the change.
            TelnoTec.subscribeToNotifications(true);
        } else {
            TelnoTec.unsubscribeFromNotifications();
        }

        MutableState state = this.viewModel.notificationState;

        // This is a compare-and-set retry loop. If another writer replaced the state between
        // getValue and compareAndSet, the loop re-reads both the state and the SDK status and
        // tries again.
        while (true) {
            Object existing = state.getValue();
            PushState current = (PushState) existing;
            boolean newSubscribedState = TelnoTec.isSubscribedToNotifications();
            // Following Kotlin's copy$default mask convention, mask 2 takes the second field from
            // current, so the false argument is not applied and only the subscribed flag changes.
            PushState newState = PushState.copy$default(current, newSubscribedState, false, 2);
            if (state.compareAndSet(existing, newState)) {
                return Unit.INSTANCE;
            }
        }
    }
}

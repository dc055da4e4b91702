/*
 * A coroutine body that writes the enabled flag into the second field of the view model's
 * notificationState and leaves the first field as it was. It makes no SDK call and never suspends,
 * so one invoke applies the change and returns Unit. invoke runs it on a fresh copy made by
 * create, which ignores the scope.
 */
package app.settings3;

import com.google.android.gms.internal.measurement.A1_2;

import basics.Unit;
import continuations.SuspendLambda;
import coroutines.Continuation;
import flows.MutableState;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import push.PushState;
import scopes.CoroutineScope;

public final class SubscriptionPreferenceUpdate extends SuspendLambda implements Function2 {
    public final SettingsViewModel viewModel;
    public final boolean enabled;

    public SubscriptionPreferenceUpdate(SettingsViewModel viewModel, Continuation completion, boolean enabled) {
        super(2, completion);
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (new SubscriptionPreferenceUpdate(viewModel, completion, enabled));
    }

    @Override
    public final Object invoke(Object scope,
                               Object completion) {
        return (((SubscriptionPreferenceUpdate) this.create((CoroutineScope) scope,
                (Continuation) completion)).invokeSuspend(
                Unit.INSTANCE));
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.V(result);
        Unit
                unit = Unit.INSTANCE;

        // This is a compare-and-set retry loop. The state is re-read each pass, so a concurrent
        // write causes a retry on the newer value rather than overwriting it.
        while (true) {
            MutableState state = viewModel.notificationState;
            Object existing = state.getValue();
            PushState current = (PushState) existing;
            PushState
                    newState = PushState.copy$default(current, false,
                    enabled, 1);
            if (state.compareAndSet(existing, newState)) {
                return unit;
            }
        }

    }

}

/*
 * Coroutine body that, run in a ContainerDialogFragment's scope, starts five collectors for dialog
 * state, selection, navigation, route and a second dialog-state stream. create copies the fragment
 * into a fresh instance and stores the given scope on it; invoke builds that copy and runs
 * invokeSuspend once with Unit.
 */
package app.dialog;

import coroutines.CoroutineScopes;
import de.bellarex.common.navigation.ContainerDialogFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FragmentObserverLauncher extends SuspendLambda implements Function2 {
    public Object scope;
    public final ContainerDialogFragment fragment;

    public FragmentObserverLauncher(ContainerDialogFragment dialog, Continuation continuation) {
        super(2, continuation);
        this.fragment = dialog;
    }

    public final Continuation create(Object scope, Continuation continuation) {
        FragmentObserverLauncher launcher = new FragmentObserverLauncher(fragment, continuation);
        launcher.scope = scope;
        return launcher;
    }

    public final Object invoke(final Object scopeObj, final Object continuation) {
        return ((FragmentObserverLauncher) create((CoroutineScope) scopeObj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume value is rethrown here, before any collector is
        // started.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // The five collectors are started in this fixed order, all in the scope stored by create
        // and each bound to the same fragment.
        CoroutineScopes.launch(scope, null, new ObserveDialogStateCollector(fragment, null), 3);
        CoroutineScopes.launch(scope, null, new ObserveSelectionCollector(fragment, null), 3);
        CoroutineScopes.launch(scope, null, new ObserveNavigationCollector(fragment, null), 3);
        CoroutineScopes.launch(scope, null, new ObserveRouteCollector(fragment, null), 3);
        CoroutineScopes.launch(scope, null, new DialogStateCollector(fragment, null), 3);
        return Unit.INSTANCE;
    }
}

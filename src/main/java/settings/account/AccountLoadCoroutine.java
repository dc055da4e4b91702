/*
 * Coroutine body for SettingsAccountFragment that starts four collectors in the scope it is given:
 * account state, navigation, logout and errors. create stores the scope on a fresh copy bound to
 * the same fragment, and invoke runs that copy once with Unit, so the collectors start in the
 * scope passed to invoke.
 */
package settings.account;

import coroutines.CoroutineScopes;
import de.bellarex.settings.ui.account.SettingsAccountFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AccountLoadCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final SettingsAccountFragment fragment;

    public AccountLoadCoroutine(SettingsAccountFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    public final Continuation create(Object value, Continuation continuation) {
        AccountLoadCoroutine coroutine = new AccountLoadCoroutine(fragment, continuation);
        coroutine.scope = value;
        return coroutine;
    }

    public final Object invoke(Object scope, Object continuation) {
        return ((AccountLoadCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown before any collector is launched.
        ResultKt.throwOnFailure(result);

        final CoroutineScope scope = (CoroutineScope) this.scope;
        // Collectors are started in this fixed order, each bound to the same fragment.
        CoroutineScopes.launch(scope, null, new AccountStateCollector(fragment, null), 3);
        CoroutineScopes.launch(scope, null, new SettingsAccountNavigationCollector(fragment, null), 3);
        CoroutineScopes.launch(scope, null, new AccountLogoutCollector(fragment, null), 3);
        CoroutineScopes.launch(scope, null, new AccountErrorCollector(fragment, null), 3);
        return Unit.INSTANCE;
    }
}

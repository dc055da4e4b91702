package settings.account;

import analytics.AccountAction;
import android.view.View;
import coroutines.CoroutineScopes;
import de.bellarex.settings.ui.account.SettingsAccountFragment;

/**
 * One listener class serves five actions, selected by actionId. Each case tracks an event before
 * launching its work in the view model's scope.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingsAccountFragment fragment;

    public AccountClickListener(SettingsAccountFragment fragment, int id) {
        this.actionId = id;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        // Ids 0 and 1 both track ACCOUNT, so analytics records those two clicks the same way.
        switch(this.actionId) {
            case 0:
                AccountViewModel accountViewModel = this.fragment.getAccountViewModel();
                AccountAction accountAction = AccountAction.ACCOUNT;
                // Tracking runs synchronously on the click, before the launched work starts.
                accountViewModel.tracking.track(accountAction);
                EmitUnitToE emitEvent = new EmitUnitToE(accountViewModel, null);
                CoroutineScopes.launch(accountViewModel.scope, null, emitEvent, 3);
                break;
            case 1:
                AccountViewModel editViewModel = this.fragment.getAccountViewModel();
                AccountAction editAction = AccountAction.ACCOUNT;
                editViewModel.tracking.track(editAction);
                OpenProfileWebView openWebView = new OpenProfileWebView(editViewModel, null);
                CoroutineScopes.launch(editViewModel.scope, null, openWebView, 3);
                break;
            case 2:
                AccountViewModel logoutViewModel = this.fragment.getAccountViewModel();
                AccountAction logoutAction = AccountAction.LOGOUT;
                logoutViewModel.tracking.track(logoutAction);
                EmitUnitToG emitLogout = new EmitUnitToG(logoutViewModel, null);
                CoroutineScopes.launch(logoutViewModel.scope, null, emitLogout, 3);
                break;
            case 3:
                AccountViewModel loginViewModel = this.fragment.getAccountViewModel();
                AccountAction loginAction = AccountAction.LOGIN;
                loginViewModel.tracking.track(loginAction);
                EmitEventB emitLogin = new EmitEventB(loginViewModel, null);
                CoroutineScopes.launch(loginViewModel.scope, null, emitLogin, 3);
                break;
            // Any id outside 0 to 3 falls through to register, so an unexpected id never throws.
            default:
                AccountViewModel registerViewModel = this.fragment.getAccountViewModel();
                AccountAction registerAction = AccountAction.REGISTER;
                registerViewModel.tracking.track(registerAction);
                EmitDefaultEvent emitRegister = new EmitDefaultEvent(registerViewModel, null);
                CoroutineScopes.launch(registerViewModel.scope, null, emitRegister, 3);
        }

    }
}

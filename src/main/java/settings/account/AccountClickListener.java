/*
 * Click handler for the account settings screen whose behaviour is fixed by actionId at
 * construction. Each click first reports an AccountAction to the view model's tracking, then
 * launches one event coroutine in the view model's scope with an empty context and default start.
 * Ids 0 to 3 run EmitShareEvent, OpenProfileWebView, EmitClearEvent and EmitLoginEvent; any other
 * id runs EmitDefaultEvent.
 */
package settings.account;

import analytics.AccountAction;
import android.view.View;
import de.bellarex.settings.ui.account.SettingsAccountFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AccountClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingsAccountFragment fragment;

    public AccountClickListener(SettingsAccountFragment fragment, int id) {
        this.actionId = id;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        switch(this.actionId) {
            case 0:
                // Ids 0 and 1 both report AccountAction.ACCOUNT, so tracking alone cannot tell
                // them apart; only the launched coroutine differs.
                AccountViewModel accountViewModel = this.fragment.getAccountViewModel();
                AccountAction accountAction = AccountAction.ACCOUNT;
                // Tracking is called directly on the clicking thread, before the coroutine is
                // launched.
                accountViewModel.getTracking().trackItemClick(accountAction);
                EmitShareEvent emitEvent = new EmitShareEvent(accountViewModel);
                BuildersKt.launch(accountViewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, emitEvent);
                break;
            case 1:
                AccountViewModel editViewModel = this.fragment.getAccountViewModel();
                AccountAction editAction = AccountAction.ACCOUNT;
                editViewModel.getTracking().trackItemClick(editAction);
                OpenProfileWebView openWebView = new OpenProfileWebView(editViewModel);
                BuildersKt.launch(editViewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, openWebView);
                break;
            case 2:
                // Id 2 reports LOGOUT and runs EmitClearEvent.
                AccountViewModel logoutViewModel = this.fragment.getAccountViewModel();
                AccountAction logoutAction = AccountAction.LOGOUT;
                logoutViewModel.getTracking().trackItemClick(logoutAction);
                EmitClearEvent emitLogout = new EmitClearEvent(logoutViewModel);
                BuildersKt.launch(logoutViewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, emitLogout);
                break;
            case 3:
                // Id 3 reports LOGIN and runs EmitLoginEvent.
                AccountViewModel loginViewModel = this.fragment.getAccountViewModel();
                AccountAction loginAction = AccountAction.LOGIN;
                loginViewModel.getTracking().trackItemClick(loginAction);
                EmitLoginEvent emitLogin = new EmitLoginEvent(loginViewModel);
                BuildersKt.launch(loginViewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, emitLogin);
                break;
            default:
                // Any id outside 0 to 3, such as 4 or -1, reports REGISTER and runs
                // EmitDefaultEvent.
                AccountViewModel registerViewModel = this.fragment.getAccountViewModel();
                AccountAction registerAction = AccountAction.REGISTER;
                registerViewModel.getTracking().trackItemClick(registerAction);
                EmitDefaultEvent emitRegister = new EmitDefaultEvent(registerViewModel);
                BuildersKt.launch(registerViewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, emitRegister);
        }

    }
}

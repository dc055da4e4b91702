package app.review;

import app.viewmodel.BaseViewModel;

public final class SessionStateHolder extends BaseViewModel {
    public final Of.X_2 sessionState = Of.Y_2.a(7);
    public final Of.X_2 stateAlias;

    public SessionStateHolder() {
        // Both fields hold the same object, so a change seen through one is seen through the
        // other.
        this.stateAlias = this.sessionState;
    }
}

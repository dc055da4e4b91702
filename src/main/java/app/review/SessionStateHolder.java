/*
 * View model that exposes one shared flow under two fields. With no replay and no buffer, a value
 * emitted while nothing collects is dropped. While collectors are active, emit suspends until each
 * of them has taken the value.
 */
package app.review;

import app.base.BaseViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class SessionStateHolder extends BaseViewModel {
    public final MutableSharedFlow sessionState = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final MutableSharedFlow stateAlias;

    public SessionStateHolder() {
        this.stateAlias = this.sessionState;
    }
}

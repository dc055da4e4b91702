/*
 * Carries WebSocketHandler.receive's state, including the context, a GmtDate and the FrameHandler,
 * across suspension; invokeSuspend stores the resumed value, sets the sign bit of label and calls
 * receive on owner2 again with three nulls and itself.
 */
package app.websocket;

import continuations.ContinuationImpl;
import coroutines.context.CoroutineContext;
import util.gmtdate.GmtDate;

public final class ReceiveContinuation extends ContinuationImpl {
    public WebSocketHandler owner;
    public final WebSocketHandler owner2;
    public CoroutineContext request;
    public GmtDate frame;
    public FrameHandler handler;
    public Object result;
    public int label;

    public ReceiveContinuation(WebSocketHandler webSocketHandler, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = webSocketHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.receive(null, null, null, this);
    }
}

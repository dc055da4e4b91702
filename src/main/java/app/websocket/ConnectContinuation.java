/*
 * Saves WebSocketHandler.connect's locals (the context, the session, a GmtDate and a handler
 * reference) across suspension; on resumption, invokeSuspend keeps the value in result, sets
 * label's sign bit and re-enters connect on owner2 with four nulls.
 */
package app.websocket;

import continuations.ContinuationImpl;
import coroutines.context.CoroutineContext;
import sockets.WebSocketSession;
import util.gmtdate.GmtDate;

public final class ConnectContinuation extends ContinuationImpl {
    public WebSocketHandler owner;
    public final WebSocketHandler owner2;
    public CoroutineContext request;
    public WebSocketSession session;
    public GmtDate frame;
    public Object result;
    public int label;

    public ConnectContinuation(WebSocketHandler webSocketHandler, ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = webSocketHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner2.connect(null, null, null, null, this);
    }
}

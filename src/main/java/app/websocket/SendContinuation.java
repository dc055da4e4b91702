/*
 * Holds WebSocketHandler.send's session and handler across suspension; invokeSuspend records the
 * resumed value, sets label's sign bit without clearing its low bits, and re-enters send with a
 * null argument and itself.
 */
package app.websocket;

import continuations.ContinuationImpl;
import sockets.WebSocketSession;

public final class SendContinuation extends ContinuationImpl {
    public final WebSocketHandler owner;
    public Object result;
    public WebSocketSession session;
    public WebSocketHandler webSocketHandler;
    public int label;

    public SendContinuation(WebSocketHandler webSocketHandler, ContinuationImpl continuation) {
        super(continuation);
        this.owner = webSocketHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.send(null, this);
    }
}

/*
 * Callback for a suspended computation: exposes its context and accepts the resumed result.
 */
package coroutines.context;

public interface Continuation {
    public CoroutineContext getContext();

    public void resumeWith(
        Object data
    );
}

/*
 * A coroutine context entry that reports the Key it is stored under.
 */
package coroutines.context;

public interface ContextElement extends CoroutineContext {
    Key getKey();
}

/*
 * Keyed collection of context elements that supports combining, folding, lookup and removal by
 * key.
 */
package coroutines.context;

import functions.Function2;

public interface CoroutineContext {

    CoroutineContext plus(CoroutineContext other);

    Object fold(Object initial, Function2 operation);

    CoroutineContext minusKey(Key key);

    ContextElement get(Key key);

}

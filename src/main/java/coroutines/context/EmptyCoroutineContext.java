/*
 * Holds one shared EMPTY instance; the class itself implements Key.
 */
package coroutines.context;

public final class EmptyCoroutineContext implements Key
{
    public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();
}

/*
 * RuntimeException whose getMessage returns the same fixed header text on every call.
 */
package Te;

public final class a_2 extends RuntimeException {
    @Override
    public final String getMessage() {
        return "Chain of Causes for CompositeException In Order Received =>";
    }
}

/*
 * Holds one Delegate, set at construction and never reassigned.
 */
package app.messaging;

public final class SdkWrapper {
    public final Delegate delegate;

    public SdkWrapper(Delegate delegate) {
        this.delegate = delegate;
    }
}

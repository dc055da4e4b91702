/*
 * Shared singleton whose value() forwards to DefaultComparator.secondInt(), reading that static
 * value again on each call.
 */
package app.metrics;

import common.DefaultComparator;

public final class SecondIntProvider {
    public static final SecondIntProvider INSTANCE = new SecondIntProvider();

    public final int value() {
        return DefaultComparator.secondInt();
    }
}

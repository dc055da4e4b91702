/*
 * Shared singleton whose value() forwards to DefaultComparator.firstInt(), reading that static
 * value again on each call.
 */
package app.metrics;

import common.DefaultComparator;

public final class FirstIntProvider {
    public static final FirstIntProvider INSTANCE = new FirstIntProvider();

    public final int value() {
        return DefaultComparator.firstInt();
    }
}

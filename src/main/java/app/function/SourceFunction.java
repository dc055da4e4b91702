/*
 * Adapts a SourceHolder to Function: apply ignores its input and returns what the held item's
 * ClickCallback invoke yields.
 */
package app.function;

import java.util.function.Function;

public final class SourceFunction implements Function {

    public final SourceHolder source;

    public SourceFunction(SourceHolder source) {
        this.source = source;
    }

    public Object apply(Object input) {
        return ((app.callback.ClickCallback) source.item).invoke();
    }
}

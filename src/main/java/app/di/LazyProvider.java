/*
 * Caches one value from a DependencyProvider. The first get() with a factory set runs that
 * factory, stores the result and then drops the factory.
 */
package app.di;

import app.main.DependencyProvider;

public final class LazyProvider implements Provider2 {
    public static final Object UNSET = new Object();
    public volatile DependencyProvider factory;
    public volatile Object value = UNSET;

    @Override
    public final Object get() {
        Object result = value;
        if (result == UNSET) {
            DependencyProvider factory = this.factory;
            if (factory == null) {
                return value;
            }
            result = factory.get();
            value = result;
            // Once value holds the result, the factory is no longer needed. Later calls see a
            // value other than UNSET and skip this branch.
            this.factory = null;
        }
        return result;
    }
}

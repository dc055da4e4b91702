/*
 * Adapts an InstanceProvider to Provider2 by forwarding each get() call unchanged to the wrapped
 * delegate.
 */
package app.di;

import inject.InstanceProvider;

public final class DelegatingProvider implements Provider2 {
    public final InstanceProvider delegate;

    public DelegatingProvider(InstanceProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return delegate.get();
    }
}

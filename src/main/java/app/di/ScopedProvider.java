/*
 * Memoises the first result of a wrapped Provider2 with double-checked locking on the volatile
 * value field. The UNINITIALIZED sentinel stands for "not yet computed", so a delegate that
 * returns null is still cached. The static factories keep a provider from being wrapped twice.
 * After the first result is stored, every get() returns it without locking.
 */
package app.di;

import lazyinject.LazyValue;

public final class ScopedProvider implements Provider2, LazyValue {

    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile Provider2 delegate;

    public ScopedProvider(Provider2 provider) {
        this.delegate = provider;
    }

    /**
     * Returns a provider that is already a ScopedProvider unchanged. Wrapping it again would add a
     * second lock and cache around the same value.
     */
    public static Provider2 of(Provider2 delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider(delegate);
    }

    /**
     * Rejects null up front with a NullPointerException, rather than failing later on the first
     * get().
     */
    public static Provider2 ofNonNull(Provider2 p) {
        if (p == null) {
            throw new NullPointerException();
        }
        return of(p);
    }

    @Override
    public final Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have stored the value between
                // the unlocked check and entering the block.
                result = value;
                if (result == UNINITIALIZED) {
                    // The monitor is reentrant, so if the delegate calls back into this get() on
                    // the same thread, the inner call can finish and store its own value before
                    // this line returns. That is the case checked next.
                    result = delegate.get();
                    Object currentValue = value;
                    // A recursive call may already have stored a different instance.
                    if (currentValue != UNINITIALIZED && currentValue != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning"
                                        + " different results: "
                                        + currentValue
                                        + " & "
                                        + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    value = result;
                    // Null out field so that we don't keep unused objects in memory
                    delegate = null;
                }
            }
        }
        return result;
    }
}

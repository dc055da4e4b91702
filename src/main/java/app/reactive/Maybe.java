/*
 * Base for sources of at most one value. subscribe calls subscribeActual and lets a
 * NullPointerException through unchanged. Any other throwable is passed to r_2.F, then rethrown as
 * the cause of a new NullPointerException.
 */
package app.reactive;

import app.tasks.r_2;

public abstract class Maybe {
    public abstract void subscribeActual(MaybeObserver maybeObserver);

    public final void subscribe(MaybeObserver maybeObserver) {
        try {
            subscribeActual(maybeObserver);
        } catch (NullPointerException e2) {
            throw e2;
        } catch (Throwable th) {
            r_2.F(th);
            NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }
}

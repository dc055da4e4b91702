/*
 * Base for one-value sources. just wraps a non-null item in a cf.k_2. subscribe calls
 * subscribeActual and lets a NullPointerException through as is. Any other throwable is handed to
 * r_2.F and rethrown as the cause of a NullPointerException.
 */
package app.reactive;

import app.tasks.r_2;

public abstract class Single implements SingleSource {
    public abstract void subscribeActual(SingleObserver singleObserver);

    public static cf.k_2 just(Object obj) {
        Xe.a_2.a(obj, "item is null");
        return new cf.k_2(obj);
    }

    public final void subscribe(SingleObserver singleObserver) {
        try {
            subscribeActual(singleObserver);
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

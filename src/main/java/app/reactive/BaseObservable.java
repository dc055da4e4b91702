/*
 * Base for completable-style sources. subscribe delegates to the subclass's subscribeActual.
 * mergeWith puts this source and the other one in a two-element array for af.b_2.
 */
package app.reactive;

import app.tasks.r_2;

public abstract class BaseObservable implements ObservableSource {
    public abstract void subscribeActual(CompletableObserver completableObserver);

    public final af.b_2 mergeWith(BaseObservable baseObservable) {
        Xe.a_2.a(baseObservable, "other is null");
        return new af.b_2(new ObservableSource[]{this, baseObservable}, 0);
    }

    public final void subscribe(CompletableObserver completableObserver) {
        try {
            subscribeActual(completableObserver);
        } catch (NullPointerException e2) {
            // A NullPointerException is rethrown as is, so it is not wrapped a second time.
            throw e2;
        } catch (Throwable th) {
            r_2.F(th);
            ng.d_2.K(th);
            // subscribe declares no checked exceptions, so any other failure leaves as an
            // unchecked NullPointerException whose cause holds the real error.
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            nullPointerException.initCause(th);
            throw nullPointerException;
        }
    }
}

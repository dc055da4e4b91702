/*
 * Collects one reactive outcome into a CountDownLatch. onSuccess stores the value and onError
 * stores the throwable; onComplete stores nothing, and each of the three counts the latch down. b
 * keeps the upstream disposable and disposes it immediately if done is already set.
 */
package app.rx;

import Qe.j;
import Qe.p_2;

import java.util.concurrent.CountDownLatch;

public final class BlockingSingleObserver extends CountDownLatch implements p_2, Qe.b_2, j {
    public Throwable error;
    public Object result;
    public Se.b_2 upstream;
    public volatile boolean done;

    public BlockingSingleObserver(int count) {
        super(count);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        countDown();
    }

    @Override
    public final void b(Se.b_2 disposable) {
        this.upstream = disposable;
        if (this.done) {
            disposable.a();
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        this.result = obj;
        countDown();
    }
}

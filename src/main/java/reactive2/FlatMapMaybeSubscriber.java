/*
 * Maps each upstream value through mapper into a source, subscribes an inner cf.b_2 to it, and
 * relays queued results downstream within the requested amount. The class's own AtomicInteger
 * value serves as a drain counter, so only one thread runs drainLoop at a time. The active field
 * counts running sources and starts at 1 for the upstream. The errors field collects failures, and
 * the queue is created lazily by getOrCreateQueue.
 */
package reactive2;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapMaybeSubscriber extends AtomicInteger implements Qe.g_2, yg.b_2 {

    public final Qe.g_2 downstream;
    public final Ve.c_2 mapper;
    public final int prefetch;
    public final AtomicLong requested;
    public final Se.a_2 set;
    public final if_.b_2 errors;
    public final AtomicInteger active;
    public final AtomicReference queue;

    public volatile boolean cancelled;

    public yg.b_2 upstream;

    public FlatMapMaybeSubscriber(Qe.g_2 actual, Ve.c_2 mapper,
                           int prefetch) {
        this.downstream = actual;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.requested = new AtomicLong();
        this.set = new Se.a_2(0);
        this.errors = new if_.b_2();
        this.active = new AtomicInteger(1);
        this.queue = new AtomicReference();
    }

    /**
     * Runs only when hf.f_2.f returns true. Downstream learns of this subscriber before the first
     * upstream request, which asks for prefetch items, or for Long.MAX_VALUE when prefetch is
     * Integer.MAX_VALUE.
     */
    @Override public void f(yg.b_2 s) {
        if (hf.f_2.f(this.upstream, s)) {
            this.upstream = s;
            this.downstream.f(this);
            int p = this.prefetch;
            if (p == Integer.MAX_VALUE) {
                s.d(Long.MAX_VALUE);
            } else {
                s.d((long)p);
            }
        }
    }

    @Override public void c(Object value) {
        Qe.k_2 s;
        // A mapper throw, or a throw from the Xe.a_2.a check, cancels the upstream and goes
        // through onError, and nothing is subscribed for this value.
        try {
            Object o = this.mapper.apply(value);
            Xe.a_2.a(o, "The mapper returned a null MaybeSource");
            s = (Qe.k_2) o;
        } catch (Throwable ex) {
            c7.r_2.F(ex);
            this.upstream.cancel();
            onError(ex);
            return;
        }

        // Raised before the inner subscriber is created, so from this point drainLoop's zero check
        // counts this source as running.
        this.active.getAndIncrement();

        cf.b_2 inner = new cf.b_2(this);

        if (!this.cancelled && this.set.b(inner)) {
            ((Qe.h_2) s).b(inner);
        }
    }

    /**
     * Removes the upstream from active. When if_.c_2.a returns true, it calls set.a() and drains
     * so the error can reach downstream; otherwise the throwable goes to ng.d_2.K.
     */
    @Override public void onError(Throwable t) {
        this.active.decrementAndGet();
        if (if_.c_2.a(this.errors, t)) {
            this.set.a();
            drain();
        } else {
            ng.d_2.K(t);
        }
    }

    /**
     * Only lowers active; downstream completes later in drainLoop, once active is zero and the
     * queue is empty.
     */
    @Override public void onComplete() {
        this.active.decrementAndGet();
        drain();
    }

    @Override public void d(long n) {
        if (hf.f_2.e(n)) {
            ng.l_2.g(this.requested, n);
            drain();
        }
    }

    /**
     * The cancelled flag is set first, so a running drainLoop sees it at its next check and clears
     * the queue instead of emitting.
     */
    @Override public void cancel() {
        this.cancelled = true;
        this.upstream.cancel();
        this.set.a();
    }

    public void drain() {
        // Only the call that moves the counter from 0 enters drainLoop; other calls just raise the
        // counter, and the loop later repeats for them.
        if (getAndIncrement() != 0) {
            return;
        }
        drainLoop();
    }

    // Emits queued values while there is demand and terminates once no source is active and the queue is empty.
    public void drainLoop() {
        Qe.g_2 a = this.downstream;
        AtomicInteger n = this.active;
        AtomicReference qr = this.queue;
        int missed = 1;
        for (;;) {
            // Each pass emits at most r values and counts them in e. A recorded error ends the
            // stream at once, even if values are still queued.
            long r = this.requested.get();
            long e = 0L;

            while (e != r) {
                if (this.cancelled) {
                    clearQueue();
                    return;
                }

                Throwable ex = (Throwable) this.errors.get();

                if (ex != null) {
                    ex = if_.c_2.b(this.errors);
                    clearQueue();
                    a.onError(ex);
                    return;
                }

                boolean d = n.get() == 0;

                ef.b_2 q = (ef.b_2) qr.get();

                Object v = q != null ? q.poll() : null;

                boolean empty = v == null;

                if (d && empty) {
                    ex = if_.c_2.b(this.errors);
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    return;
                }

                if (empty) {
                    break;
                }

                a.c(v);

                e++;
            }

            // With demand used up, the same terminal checks run using isEmpty rather than poll, so
            // completion or an error still arrives when zero is requested.
            if (e == r) {
                if (this.cancelled) {
                    clearQueue();
                    return;
                }
                Throwable ex = (Throwable) this.errors.get();
                if (ex != null) {
                    ex = if_.c_2.b(this.errors);
                    clearQueue();
                    a.onError(ex);
                    return;
                }

                boolean d = n.get() == 0;
                ef.b_2 q = (ef.b_2) qr.get();
                boolean empty = q == null || q.isEmpty();

                if (d && empty) {
                    ex = if_.c_2.b(this.errors);
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    return;
                }
            }

            // With bounded prefetch, the upstream is asked again for as many items as were
            // emitted, so prefetch 16 with 5 emitted requests 5 more.
            if (e != 0) {
                ng.l_2.x(this.requested, e);
                if (this.prefetch != Integer.MAX_VALUE) {
                    this.upstream.d(e);
                }
            }

            // A non-zero result means drain was called during this pass, so the loop runs again.
            missed = addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }

    /**
     * Only compareAndSet from null installs a queue; a thread that loses the race loops and
     * returns the winner's queue.
     */
    public ef.b_2 getOrCreateQueue() {
        for (;;) {
            ef.b_2 q = (ef.b_2) this.queue.get();
            if (q != null) {
                return q;
            }
            ef.b_2 nq = new ef.b_2(Qe.d_2.d);
            if (this.queue.compareAndSet(null, nq)) {
                return nq;
            }
        }
    }

    public void clearQueue() {
        ef.b_2 q = (ef.b_2) this.queue.get();
        if (q != null) {
            q.clear();
        }
    }
}

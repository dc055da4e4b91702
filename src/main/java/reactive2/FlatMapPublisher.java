/*
 * Subscribes a chosen subscriber to the wrapped source h each time e is called, with variant fixed
 * by the constructor used. The mapper, scheduler or Xe.a_2.a value sits in mapperOrSource and is
 * cast back inside e. Variants 0 and 2 always subscribe to h. Variant 1 may instead pull a value
 * from h directly.
 */
package reactive2;

import reactive2.C_2;
import reactive2.J_2;
import reactive2.K_2;
import reactive2.a_2;
import reactive2.m_2;
import reactive2.x_2;

import java.util.Iterator;
import java.util.concurrent.Callable;

public final class FlatMapPublisher extends a_2 {

    // 0: flat-maps into maybe sources, 1: flattens iterables, 2: hands emissions to a scheduler worker.
    public final int variant;

    public final Object mapperOrSource;

    public final int prefetch;

    public FlatMapPublisher(x_2 source, int prefetch) {
        super(source);
        this.variant = 1;
        // Variant 1 stores Xe.a_2.a, which e casts to P2.g_2.
        this.mapperOrSource = Xe.a_2.a;
        this.prefetch = prefetch;
    }

    public FlatMapPublisher(Qe.d_2 source, Qe.n_2 scheduler, int prefetch) {
        super(source);
        this.variant = 2;
        this.mapperOrSource = scheduler;
        this.prefetch = prefetch;
    }

    public FlatMapPublisher(Qe.d_2 source, Ve.c_2 mapper) {
        super(source);
        this.variant = 0;
        this.mapperOrSource = mapper;
        // No prefetch is taken here, so Integer.MAX_VALUE makes FlatMapMaybeSubscriber request
        // Long.MAX_VALUE once and never top up.
        this.prefetch = Integer.MAX_VALUE;
    }

    @Override public void e(Qe.g_2 s) {
        switch (variant) {
            case 0: {
                FlatMapMaybeSubscriber parent = new FlatMapMaybeSubscriber(s, (Ve.c_2) mapperOrSource, prefetch);
                this.h.d(parent);
                return;
            }
            case 1: {
                Qe.d_2 source = this.h;
                P2.g_2 mapper = (P2.g_2) mapperOrSource;
                // A Callable source is called directly instead of subscribed. A throw goes to
                // hf.d_2.b and null goes to hf.d_2.a; otherwise the result's iterator goes to
                // m_2.f.
                if (source instanceof Callable) {
                    Object o;

                    try {
                        o = ((Callable) source).call();
                    } catch (Throwable ex) {
                        c7.r_2.F(ex);
                        hf.d_2.b(ex, s);
                        return;
                    }

                    if (o == null) {
                        hf.d_2.a(s);
                        return;
                    }

                    Iterator iterator;

                    try {
                        iterator = ((Iterable) o).iterator();
                    } catch (Throwable ex) {
                        c7.r_2.F(ex);
                        hf.d_2.b(ex, s);
                        return;
                    }

                    m_2.f(s, iterator);
                } else {
                    source.d(new C_2(s, mapper, prefetch));
                }
                return;
            }
            default: {
                Qe.m_2 worker = ((Qe.n_2) mapperOrSource).a();
                // Each subscription gets its own worker; a Ye.a_2 subscriber is wrapped in J_2 and
                // any other subscriber in K_2.
                if (s instanceof Ye.a_2) {
                    Ye.a_2 cs = (Ye.a_2) s;
                    this.h.d(new J_2(cs, worker, prefetch));
                } else {
                    this.h.d(new K_2(s, worker, prefetch));
                }
                return;
            }
        }
    }
}

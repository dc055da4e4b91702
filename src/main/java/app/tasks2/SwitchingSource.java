/*
 * A Maybe whose subscription depends on kind. Kinds 0 and 1 wrap the downstream observer in a V2_2
 * and subscribe it upstream. Any other kind wraps the observer in a ReactiveOperatorObserver that
 * carries payload as a RetryPolicy.
 */
package app.tasks2;

import app.reactive.Maybe;
import app.reactive.MaybeObserver;
import app.rx.ReactiveOperatorObserver;
import retry.RetryPolicy;

import com.google.android.gms.internal.pal.V2_2;

public final class SwitchingSource extends Maybe {
  public final int kind;
  public final Maybe upstream;
  public final Object payload;

  public SwitchingSource(Maybe maybe, Object payload, int kind) {
    this.kind = kind;
    this.upstream = maybe;
    this.payload = payload;
  }

  @Override
  public final void subscribeActual(MaybeObserver maybeObserver) {
    // Kind 1, and any kind other than 0, cast upstream to SwitchingSource. The default branch also
    // casts payload to RetryPolicy. Such instances must be built with matching arguments, or
    // subscribing throws ClassCastException.
    switch (this.kind) {
      case 0:
        V2_2 observer = new V2_2(3, this, maybeObserver, false);
        this.upstream.subscribe(observer);
        break;
      case 1:
        V2_2 nestedObserver = new V2_2(4, this, maybeObserver, false);
        ((SwitchingSource) this.upstream).subscribe(nestedObserver);
        break;
      default:
        ReactiveOperatorObserver reactiveOperatorObserver = new ReactiveOperatorObserver(3, maybeObserver, (RetryPolicy) this.payload);
        ((SwitchingSource) this.upstream).subscribe(reactiveOperatorObserver);
        break;
    }
  }
}

/*
 * Wraps one InAppMessageStreamManager: apply sends an EventOccurrence to r when kind is 1 and
 * otherwise a Campaign to o, while test ignores kind and passes a Campaign to c.
 */
package app.adapters;

import com.telnotec.sdk.inappmessaging.internal.InAppMessageStreamManager;
import com.telnotec.sdk.inappmessaging.model.Campaign;
import com.telnotec.sdk.inappmessaging.model.EventOccurrence;

public final class StreamAdapter implements Ve.d_2, Ve.c_2 {
  public final int kind;
  public final InAppMessageStreamManager manager;

  public StreamAdapter(InAppMessageStreamManager manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override public Object apply(Object box) {
    switch (this.kind) {
      case 1: return InAppMessageStreamManager.r(this.manager, (EventOccurrence) box);
      default: return InAppMessageStreamManager.o(this.manager, (Campaign) box);
    }
  }

  @Override public boolean test(Object campaign) {
    return InAppMessageStreamManager.c(this.manager, (Campaign) campaign);
  }
}

/*
 * Forwards a campaign, together with a stored stream manager and event occurrence, to one of two
 * static InAppMessageStreamManager methods picked by the kind number.
 */
package app.adapters;

import com.telnotec.sdk.inappmessaging.internal.InAppMessageStreamManager;
import com.telnotec.sdk.inappmessaging.model.Campaign;
import com.telnotec.sdk.inappmessaging.model.EventOccurrence;

public final class CampaignOccurrenceAdapter implements Ve.c_2 {

  public final int kind;
  public final InAppMessageStreamManager manager;
  public final EventOccurrence occurrence;

  public CampaignOccurrenceAdapter(InAppMessageStreamManager manager, EventOccurrence occurrence, int kind) {
    this.kind = kind;
    this.manager = manager;
    this.occurrence = occurrence;
  }

  @Override public final Object apply(Object box) {
    // Kind 0 selects i; any other kind, including negatives, falls to e.
    switch (this.kind) {
      case 0: return InAppMessageStreamManager.i(this.manager, this.occurrence, (Campaign) box);
      default: return InAppMessageStreamManager.e(this.manager, this.occurrence, (Campaign) box);
    }
  }
}

/*
 * Binds one campaign to two callbacks: accept and apply both cast their argument to Boolean and
 * pass it with the campaign to InAppMessageStreamManager.k and j respectively.
 */
package app.adapters;

import com.telnotec.sdk.inappmessaging.internal.InAppMessageStreamManager;
import com.telnotec.sdk.inappmessaging.model.Campaign;

public final class CampaignFlagAdapter implements Ve.b_2, Ve.c_2 {

  public final Campaign campaign;

  public CampaignFlagAdapter(Campaign campaign) {
    this.campaign = campaign;
  }

  @Override public void accept(Object box) {
    InAppMessageStreamManager.k(this.campaign, (Boolean) box);
  }

  @Override public Object apply(Object box) {
    return InAppMessageStreamManager.j(
            this.campaign,
            (Boolean) box
    );
  }
}

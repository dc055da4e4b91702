/*
 * Consumes results for one ImpressionStorageClient: kind 0 treats the argument as a
 * CampaignImpressionList and passes it to b, while any other kind treats it as a Throwable and
 * passes it to d.
 */
package app.adapters;

import com.telnotec.sdk.inappmessaging.internal.ImpressionStorageClient;
import com.telnotec.sdk.inappmessaging.model.CampaignImpressionList;

public final class ImpressionAdapter implements Ve.b_2 {

  public final int kind;
  public final ImpressionStorageClient client;

  public ImpressionAdapter(ImpressionStorageClient client, int kind) {
    this.kind = kind;
    this.client = client;
  }

  @Override public final void accept(Object box) {
    switch (this.kind) {
      case 0: ImpressionStorageClient.b(this.client, (CampaignImpressionList) box); return;
      default: ImpressionStorageClient.d(this.client, (Throwable) box); return;
    }
  }
}

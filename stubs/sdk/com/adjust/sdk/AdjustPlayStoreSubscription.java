// Stand-in for the Adjust SDK (com.adjust.sdk), which no registry serves: only the members that
// the app calls, doing the plain local work (kept in this process, nothing is sent).
package com.adjust.sdk;

public class AdjustPlayStoreSubscription {
    final long price;
    final String currency;
    final String sku;
    final String orderId;
    final String signature;
    final String purchaseToken;
    long purchaseTime;

    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId,
            String signature, String purchaseToken) {
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.orderId = orderId;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public String toString() {
        return "AdjustPlayStoreSubscription(sku=" + sku + ", price=" + price + " " + currency
                + ", orderId=" + orderId + ", purchaseTime=" + purchaseTime + ")";
    }
}

/*
 * Pairs a Status with a CapabilityInfo as one result; C() returns the status, and ResultExtractor
 * kind 0 casts results to this type to take the capability.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n_2;

public final class CapabilityResult implements n_2 {
    public final CapabilityInfo capability;
    public final Status status;

    public CapabilityResult(Status status, CapabilityInfo capability) {
        this.status = status;
        this.capability = capability;
    }

    @Override
    public final Status C() {
        return this.status;
    }
}

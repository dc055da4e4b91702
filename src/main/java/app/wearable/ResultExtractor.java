/*
 * Pulls the payload out of a result object by kind: kind 0 casts to CapabilityResult and returns
 * its capability, and any other kind casts to StatusResult and returns its payload.
 */
package app.wearable;

import com.google.android.gms.common.api.n_2;
import com.google.android.gms.common.internal.q_2;

public final class ResultExtractor implements q_2 {
    public static final ResultExtractor CAPABILITY_EXTRACTOR = new ResultExtractor(0);
    public static final ResultExtractor NODE_EXTRACTOR = new ResultExtractor(1);
    public final int kind;

    public ResultExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(n_2 result) {
        switch (this.kind) {
            case 0:
                return ((CapabilityResult) result).capability;
            default:
                return ((StatusResult) result).payload;
        }
    }
}

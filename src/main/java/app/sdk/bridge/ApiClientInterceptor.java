/*
 * Interceptor whose kind, fixed at construction, picks which SDK client handles every request
 * chain passing through it.
 */
package app.sdk.bridge;

import com.telnotec.sdk.BaseApiClient;
import com.telnotec.sdk.MeasurementsApiClient;

import http.Chain;
import http.Interceptor;
import http.Response;
import http.impl.RealChain;

public final class ApiClientInterceptor implements Interceptor {
    public final int kind;

    public ApiClientInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Chain chain) {
        // 0 routes through the base API client, any other kind through the measurements client
        switch (kind) {
            case 0:
                // Both branches cast to RealChain, so any other Chain implementation throws
                // ClassCastException.
                return BaseApiClient.c((RealChain) chain);
            default:
                return MeasurementsApiClient.a((RealChain) chain);
        }
    }
}

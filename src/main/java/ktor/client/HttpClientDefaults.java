package ktor.client;

import holders.FunctionHolder;

public final class HttpClientDefaults {
    public static final HttpClientDefaults DEFAULT = new HttpClientDefaults(0);

    /**
     * Each call creates a FunctionHolder and keeps no reference to it.
     */
    public HttpClientDefaults() {
        new FunctionHolder();
    }

    // Builds the shared instance without creating a holder.
    public HttpClientDefaults(int marker) {}
}

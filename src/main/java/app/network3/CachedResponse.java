/*
 * Pairs a raw byte body with its headers map, both fixed at construction.
 */
package app.network3;

import java.util.Map;

public final class CachedResponse {

    public final byte[] data;

    public final Map headers;

    public CachedResponse(byte[] data, Map headers) {
        this.data = data;
        this.headers = headers;
    }
}

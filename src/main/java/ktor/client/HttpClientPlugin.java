/*
 * Plugin contract for preparing a request builder, handling response data and sending with a map,
 * plus a shared defaults constant.
 */
package ktor.client;

import http.HttpRequestBuilder;

import java.util.Map;

public interface HttpClientPlugin {
    public static final HttpClientDefaults DEFAULT = HttpClientDefaults.DEFAULT;

    public Object prepareRequest(HttpRequestBuilder requestBuilder);

    public void handleResponse(
        HttpRequestBuilder requestBuilder,
        HttpResponseData responseData
    );

    public Object sendRequest(
        HttpRequestBuilder requestBuilder,
        Map data
    );
}

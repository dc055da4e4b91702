/*
 * Response object built from stored HttpResponseData and a context. Its getters return those
 * stored values, while request details and the body channel throw IllegalStateException. Field
 * names differ from their contents: call holds the status, data the version, status the URL, and
 * url the context passed in.
 */
package ktor.client;

import http.HttpProtocolVersion;

import http.HttpStatusCode;

import http.Url;

import calls.RequestData;

import coroutines.context.CoroutineContext;

import io.ktor.utils.io.ByteReadChannel;

import util.gmtdate.GmtDate;

import response.HttpResponse;

public final class FakeHttpResponse extends HttpResponse {

  public final HttpStatusCode call;
  public final HttpProtocolVersion data;
  public final GmtDate requestBody;
  public final GmtDate responseBody;
  public final Url status;
  public final CoroutineContext url;

  public FakeHttpResponse(HttpResponseData responseData, CoroutineContext call) {
    this.call = responseData.status;
    this.data = responseData.version;
    this.requestBody = responseData.requestBody;
    this.responseBody = responseData.responseBody;
    this.status = responseData.url;
    this.url = call;
  }

  @Override
  public RequestData getRequestDetails() {
    // Any caller that needs request details or the body fails here, so only metadata reads
    // succeed.
    throw new IllegalStateException("This is a fake response");
  }

  @Override
  public Url getUrl() {
    return status;
  }

  @Override
  public ByteReadChannel getBodyChannel() {
    throw new IllegalStateException("This is a fake response");
  }

  @Override
  public GmtDate getRequestBody() {
    // Both GmtDate getters return values taken from responseData at construction.
    return requestBody;
  }

  @Override
  public GmtDate getResponseBody() {
    return responseBody;
  }

  @Override
  public CoroutineContext getCall() {
    return url;
  }

  @Override
  public HttpStatusCode getStatus() {
    return call;
  }

  @Override
  public HttpProtocolVersion getVersion() {
    return data;
  }
}

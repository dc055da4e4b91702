/*
 * Resume state for a suspended buildResponse call: it stores the result, marks the label and calls
 * buildResponse again with this continuation and nulls for the other three arguments.
 */
package ktor.client;

import http.HttpRequestBuilder;

import app.ui.helpers.AppHelpersKt;

import coroutines.context.Continuation;

import java.util.Map;

import resume.ContinuationImpl;

import response.HttpResponse;

public final class PluginInvokeContinuation extends ContinuationImpl {
    public Object responseData;
    public HttpResponse continuation;
    public Map attributes;
    public HttpRequestBuilder requestBuilder;
    public Object result;
    public int label;

    public PluginInvokeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object e) {
        this.result = e;
        // Sets the top bit while keeping the lower bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return AppHelpersKt.buildResponse(null, null, null, this);
    }
}

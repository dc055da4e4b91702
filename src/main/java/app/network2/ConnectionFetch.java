/*
 * Coroutine body that reads an HTTP response from an already-opened connection and hands it to a
 * callback. create copies the callback, parser and connection into a fresh instance bound to the
 * given continuation. invoke builds that instance and runs its body at once, synchronously, then
 * returns Unit. The body parses the connection with ResponseParser and passes the resulting
 * HttpResponse to the callback.
 */
package app.network2;

import com.google.android.gms.internal.measurement.A1_2;

import continuations.SuspendLambda;

import coroutines.context.Continuation;

import functions.Function2;

import http2.HttpResponse;
import http2.ResponseCallback;

import java.net.HttpURLConnection;

import runtime.Unit;

public final class ConnectionFetch extends SuspendLambda implements Function2 {
    public final ResponseCallback callback;

    public final ResponseParser mapper;

    public final HttpURLConnection connection;

    public ConnectionFetch(ResponseCallback callback, ResponseParser mapper, HttpURLConnection connection, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.mapper = mapper;
        this.connection = connection;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        HttpURLConnection connection = this.connection;
        return new ConnectionFetch(this.callback, this.mapper, connection, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is not stored; only the continuation is bound to the new instance.
        ConnectionFetch fetch = (ConnectionFetch)this.create(scope, ((Continuation)continuation));
        Unit unit = Unit.INSTANCE;
        fetch.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        A1_2.V(result);
        HttpResponse response = ResponseParser.parse(this.connection);
        this.callback.invoke(response);
        return Unit.INSTANCE;
    }
}

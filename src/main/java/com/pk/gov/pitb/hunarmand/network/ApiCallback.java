/*
 * Adapts Retrofit callbacks to a ServerResponseListener and tags every result it forwards with the
 * request code given at construction. Transport failures and HTTP errors become ServerResponse
 * objects passed to onError. Successful non-empty bodies are cast to ServerResponse and passed to
 * onSuccess.
 */
package com.pk.gov.pitb.hunarmand.network;

import android.content.Context;

import com.pk.gov.pitb.hunarmand.api.response.ServerResponse;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T> implements Callback {

    private ServerResponseListener listener;
    private int requestCode;
    private Context context;

    public ApiCallback(ServerResponseListener listener, int requestCode, Context context) {
        this.context = context;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * Wraps an error message in a standard server response and publishes it to the listener.
     *
     * @param message Error message
     */
    public void notifyErrorMessage(String message) {
        ServerResponse response = new ServerResponse();
        response.setRequestCode(requestCode);
        response.setMessage(message);
        listener.onError(response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ServerResponse response = new ServerResponse();
        response.setRequestCode(requestCode);
        response.setThrowable(t);
        // Network and TLS failures get a fixed user-facing message, while other throwables keep
        // their own localized message, which may be null.
        if (t instanceof IOException || t instanceof SSLHandshakeException) {
            response.setMessage("Some thing went wrong please contact admin or try again");
        } else {
            response.setMessage(t.getLocalizedMessage());
        }

        listener.onError(response);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Ignore responses of cancelled requests.
        if (call.isCanceled()) {
            // A cancelled call reaches neither listener method.
            return;
        }

        if (response.isSuccessful() && response.body() != null) {
            // The call's body type must extend ServerResponse, or this cast throws.
            ServerResponse responseData = (ServerResponse) response.body();
            responseData.setRequestCode(requestCode);
            listener.onSuccess(responseData);
        } else {
            // Covers non-2xx statuses and empty bodies, using the HTTP reason phrase as the
            // message, which may be empty.
            notifyErrorMessage(response.raw().message());
        }

    }

}

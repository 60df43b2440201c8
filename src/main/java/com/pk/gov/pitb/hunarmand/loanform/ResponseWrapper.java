/*
 * Wraps any payload under a "data" key, and toString renders the whole wrapper as JSON.
 */
package com.pk.gov.pitb.hunarmand.loanform;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pk.gov.pitb.hunarmand.callback.ResponseListener;

import java.io.Serializable;

/**
 * Java serialization works only if the data object is Serializable too; otherwise writing throws
 * NotSerializableException.
 */
public class ResponseWrapper<T> implements Serializable {
    @Expose
    @SerializedName("data")
    private T data;

    public ResponseWrapper() {
    }

    public ResponseWrapper(ResponseListener responseListener, T data) {
        this.bindListener(responseListener);
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void bindListener(ResponseListener listener) {

    }

    @Override
    public String toString() {
        // A fresh default Gson per call ignores @Expose and skips transient fields.
        return new GsonBuilder().create().toJson(this, ResponseWrapper.class);
    }
}

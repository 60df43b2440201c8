/*
 * Serves as the base for the Response classes in this package. Gson fills status, message, error
 * and status_code from the JSON keys named in @SerializedName. The exception, throwable and
 * request code fields carry no @SerializedName and are meant to be set in code through their
 * setters.
 */
package com.pk.gov.pitb.hunarmand.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * main response of web service this class provides pojo for status code,
 * request code, and error if web service is failed.
 */
public class ServerResponse implements Serializable {

    @SerializedName("status")
    private Integer status;


    @SerializedName("message")
    private String message;
    /**
     * This field shares its name with the Exception type. In setException, the left side of the
     * assignment resolves to this field.
     */
    private Exception Exception;

    @SerializedName("error")
    private boolean error;

    /**
     * A primitive long, so it reads 0 when the status_code key is missing, unlike the boxed status
     * field, which reads null.
     */
    @SerializedName("status_code")
    private long statusCode;
    private Throwable throwable;
    private int requestCode;

    public Exception getException() {
        return Exception;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Integer getStatus() {
        return status;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isError() {
        return error;
    }
    /**
     * Returns the same status field as getStatus.
     */
    public Integer isStatus() {
        return status;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setException(Exception exception) {
        Exception = exception;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

}

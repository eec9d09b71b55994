/*
 * Gson model of the reply to a configuration message: the same apiVersion, context and method
 * strings, plus an error object.
 */
package com.dortedex.companion.recordingarea.generated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VMDConfigurationSetResult {

    @SerializedName("apiVersion")
    @Expose
    private String apiVersion;
    @SerializedName("context")
    @Expose
    private String context;
    @SerializedName("method")
    @Expose
    private String method;
    /**
     * Refers to this package's Error class, which has a code and a message, not java.lang.Error.
     * It is null when the reply has no error key.
     */
    @SerializedName("error")
    @Expose
    private Error error;

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}

/*
 * Gson model of a configuration message: apiVersion, context and method strings plus two Param
 * payloads. The payloads share the Param type and differ only in their JSON key, so one class
 * reads messages that carry cameras and profiles under either key.
 */
package com.dortedex.companion.recordingarea.generated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VMDConfiguration {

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
     * The Java name differs from the JSON key; this field reads and writes "data".
     */
    @SerializedName("data")
    @Expose
    private Param requestConfigurationData;
    /**
     * Reads and writes "params"; a message carrying only one of the two keys leaves the other
     * field null.
     */
    @SerializedName("params")
    @Expose
    private Param configurationSetRequestParam;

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

    public Param getRequestConfigurationData() {
        return requestConfigurationData;
    }

    public void setRequestConfigurationData(Param requestConfigurationData) {
        this.requestConfigurationData = requestConfigurationData;
    }

    public Param getConfigurationSetRequestParam() {
        return configurationSetRequestParam;
    }

    public void setConfigurationSetRequestParam(Param configurationSetRequestParam) {
        this.configurationSetRequestParam = configurationSetRequestParam;
    }
}

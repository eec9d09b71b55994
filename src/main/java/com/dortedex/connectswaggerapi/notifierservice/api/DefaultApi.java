/*
 * GETs signed-url with clientId as a query parameter and returns the raw, unparsed ResponseBody,
 * which the caller must close.
 */
package com.dortedex.connectswaggerapi.notifierservice.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DefaultApi {
    @GET("signed-url")
    Call<ResponseBody> signedUrlGet(@Query("clientId") String clientId);

}

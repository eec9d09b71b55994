/*
 * GETs swagger.json, but because the call is typed Void it exposes only the status and headers,
 * not the document.
 */
package com.dortedex.connectswaggerapi.notifierservice.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SwaggerSpecificationApi {
    @GET("swagger.json")
    Call<Void> getSwagger();

}

/*
 * GETs session-service/manifest and maps the JSON reply to a ManifestResponseBody.
 */
package com.dortedex.connectswaggerapi.sessionservice.api;

import com.dortedex.connectswaggerapi.sessionservice.model.ManifestResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ManifestApi {
    @GET("session-service/manifest")
    Call<ManifestResponseBody> getSessionServiceManifest();

}

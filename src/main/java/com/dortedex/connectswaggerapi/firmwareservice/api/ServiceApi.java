package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.Manifest;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Neither call sends an auth header. getHealth returns Void, so readiness is known only from the
 * HTTP status.
 */
public interface ServiceApi {
  /**
   * Used by health-check mechanisms to determine if service is running properly and ready to receive requests.
   *
   * @return Call&lt;Void&gt;
   */
  @GET("health")
  Call<Void> getHealth();

  /**
   * Service details.
   * Returns information describing the running instance of the service, e.g. the package.json contents.
   *
   * @return Call&lt;Manifest&gt;
   */
  @GET("manifest")
  Call<Manifest> getManifest();
}

package com.dortedex.connectswaggerapi.firmwareservice.api;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * POST with no request body. The Void result means success is known only from the HTTP status.
 */
public interface DeviceRestartApi {
  /**
   * Restart the device.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;Void&gt;
   */
  @POST("devices/{deviceId}/restart")
  Call<Void> setDeviceRestart(@Path("deviceId") String deviceId, @Header("x-session-id") String xSessionId);
}

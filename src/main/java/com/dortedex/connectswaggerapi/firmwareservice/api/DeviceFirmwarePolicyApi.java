package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.DeviceFirmwarePolicy;
import com.dortedex.connectswaggerapi.firmwareservice.model.DeviceFirmwarePolicyToSet;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Delete takes the device id before the session, but both set calls take the session first. All of
 * these are Strings, so a swap still compiles and only fails at run time. The organization variant
 * takes the organization id before the device id. It sends a DeviceFirmwarePolicyToSet and
 * receives a DeviceFirmwarePolicy.
 */
public interface DeviceFirmwarePolicyApi {

  /**
   * Delete Firmware policy for the device.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;Void&gt;
   */
  @DELETE("devices/{deviceId}/firmwarepolicy")
  Call<Void> deleteFirmwarePolicyForDevice(@Path("deviceId") String deviceId, @Header("x-session-id") String xSessionId);

  /**
   * Set Firmware policy for device.
   *
   * @param requestBody Request Body (required)
   * @param xSessionId  (required)
   * @param deviceId    (required)
   * @return Call&lt;DeviceFirmwarePolicy&gt;
   */
  @Headers({
      "Content-Type:application/json"
  })
  @POST("devices/{deviceId}/firmwarepolicy")
  Call<DeviceFirmwarePolicy> setFirmwarePolicyForDevice(
          @Body DeviceFirmwarePolicyToSet requestBody,
      @Header("x-session-id") String xSessionId,
      @Path("deviceId") String deviceId
      );

  /**
   * Set Firmware policy for device in an organization.
   *
   * @param requestBody    Request Body (required)
   * @param xSessionId     (required)
   * @param organizationId (required)
   * @param deviceId       (required)
   * @return Call&lt;DeviceFirmwarePolicy&gt;
   */
  @Headers({
      "Content-Type:application/json"
  })
  @POST("organization/{organizationId}/devices/{deviceId}/firmwarepolicy")
  Call<DeviceFirmwarePolicy> setFirmwarePolicyForDeviceInOrganization(
          @Body DeviceFirmwarePolicyToSet requestBody,
      @Header("x-session-id") String xSessionId,
      @Path("organizationId") String organizationId,
      @Path("deviceId") String deviceId
      );
}

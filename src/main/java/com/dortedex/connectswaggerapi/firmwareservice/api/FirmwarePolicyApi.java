package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.FirmwarePolicy;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Read-only calls. The user and device routes end in "2" while the organization route does not.
 * That suffix is part of the path, so dropping it targets a different endpoint even though all
 * three return FirmwarePolicy.
 */
public interface FirmwarePolicyApi {
  /**
   * Get Firmware policies for all devices in an organization.
   *
   * @param organizationId (required)
   * @param xSessionId     (required)
   * @return Call&lt;List&lt;FirmwarePolicy&gt;&gt;
   */
  @GET("organization/{organizationId}/devices/firmwarepolicies")
  Call<List<FirmwarePolicy>> getFirmwarePoliciesForOrganization(@Path("organizationId") String organizationId,
                                                                @Header("x-session-id") String xSessionId
                                                                );

  /**
   * Get Firmware policies for all devices user has.
   *
   * @param xSessionId (required)
   * @return Call&lt;List&lt;FirmwarePolicy&gt;&gt;
   */
  @GET("devices/firmwarepolicies2")
  Call<List<FirmwarePolicy>> getFirmwarePoliciesForUser2(
                                                         @Header("x-session-id") String xSessionId
                                                         );

  /**
   * Get Firmware policy for device.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;FirmwarePolicy&gt;
   */
  @GET("devices/{deviceId}/firmwarepolicy2")
  Call<FirmwarePolicy> getFirmwarePolicyForDevice2(@Path("deviceId") String deviceId,
                                                   @Header("x-session-id") String xSessionId
                                                   );
}

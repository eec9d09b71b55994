package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.DisabledFirmwareVersion;
import com.dortedex.connectswaggerapi.firmwareservice.model.FirmwareStatus;
import com.dortedex.connectswaggerapi.firmwareservice.model.FirmwareVersion;
import com.dortedex.connectswaggerapi.firmwareservice.model.NewFirmwareAvailable;
import com.dortedex.connectswaggerapi.firmwareservice.model.SupportedTracks;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Several routes differ only by whether a device id is present. "devices/disabledfirmwareversion"
 * without an id returns a list for the whole user, and with an id it returns one device's entry.
 * GET and DELETE share the device path and differ only in method. The newfirmwareavailable routes
 * follow the same pattern: user and organization calls return lists and the device call returns
 * one object. getSupportedTracksForOrganization takes the organization id, then the device id,
 * then the session. All three are Strings, so their order must match the path.
 */
public interface FirmwareVersionApi {
  /**
   * Delete the disabled version of Firmware on the device.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;Void&gt;
   */
  @DELETE("devices/{deviceId}/disabledfirmwareversion")
  Call<Void> deleteDisabledFirmwareVersionForDevice(@Path("deviceId") String deviceId, @Header("x-session-id") String xSessionId);

  /**
   * Get Disabled Firmware version.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;DisabledFirmwareVersion&gt;
   */
  @GET("devices/{deviceId}/disabledfirmwareversion")
  Call<DisabledFirmwareVersion> getDisabledFirmwareVersionForDevice(@Path("deviceId") String deviceId, @Header("x-session-id") String xSessionId);

  /**
   * Get Disabled Firmware versions for all devices in an organization.
   *
   * @param organizationId (required)
   * @param xSessionId     (required)
   * @return Call&lt;List&lt;DisabledFirmwareVersion&gt;&gt;
   */
  @GET("organization/{organizationId}/devices/disabledfirmwareversions")
  Call<List<DisabledFirmwareVersion>> getDisabledFirmwareVersionsForOrganization(@Path("organizationId") String organizationId, @Header("x-session-id") String xSessionId);

  /**
   * Get Disabled Firmware versions for all devices user has.
   *
   * @param xSessionId (required)
   * @return Call&lt;List&lt;DisabledFirmwareVersion&gt;&gt;
   */
  @GET("devices/disabledfirmwareversion")
  Call<List<DisabledFirmwareVersion>> getDisabledFirmwareVersionsForUser(
      @Header("x-session-id") String xSessionId
  );

  /**
   * Get Firmware status for folder.
   *
   * @param folderId   (required)
   * @param xSessionId (required)
   * @return Call&lt;List&lt;FirmwareStatus&gt;&gt;
   */
  @GET("folders/{folderId}/firmwarestatus")
  Call<List<FirmwareStatus>> getFirmwareStatusForFolder(@Path("folderId") String folderId, @Header("x-session-id") String xSessionId);

  /**
   * Get Firmware Verion.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;FirmwareVersion&gt;
   */
  @GET("devices/{deviceId}/firmwareversion")
  Call<FirmwareVersion> getFirmwareVersionForDevice(@Path("deviceId") String deviceId, @Header("x-session-id") String xSessionId);

  /**
   * Get information about new version of Firmware available for the device.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;NewFirmwareAvailable&gt;
   */
  @GET("devices/{deviceId}/newfirmwareavailable")
  Call<NewFirmwareAvailable> getNewFirmwareAvailableForDevice(@Path("deviceId") String deviceId, @Header("x-session-id") String xSessionId);

  /**
   * Get New Firmware available for all devices in an organization.
   *
   * @param organizationId (required)
   * @param xSessionId     (required)
   * @return Call&lt;List&lt;NewFirmwareAvailable&gt;&gt;
   */
  @GET("organization/{organizationId}/devices/newfirmwareavailable")
  Call<List<NewFirmwareAvailable>> getNewFirmwareAvailableForOrganization(@Path("organizationId") String organizationId, @Header("x-session-id") String xSessionId);

  /**
   * Get New Firmware available for all devices user has.
   *
   * @param xSessionId (required)
   * @return Call&lt;List&lt;NewFirmwareAvailable&gt;&gt;
   */
  @GET("devices/newfirmwareavailable")
  Call<List<NewFirmwareAvailable>> getNewFirmwareAvailableForUser(@Header("x-session-id") String xSessionId);

  /**
   * Get Device&#39;s supported tracks.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;SupportedTracks&gt;
   */
  @GET("devices/{deviceId}/supportedtracks")
  Call<SupportedTracks> getSupportedTracksForDevice(@Path("deviceId") String deviceId, @Header("x-session-id") String xSessionId);

  /**
   * Get Device&#39;s supported tracks in an organization.
   *
   * @param organizationId (required)
   * @param deviceId       (required)
   * @param xSessionId     (required)
   * @return Call&lt;SupportedTracks&gt;
   */
  @GET("organization/{organizationId}/devices/{deviceId}/supportedtracks")
  Call<SupportedTracks> getSupportedTracksForOrganization(@Path("organizationId") String organizationId, @Path("deviceId") String deviceId, @Header("x-session-id") String xSessionId);
}

package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.FirmwareInstall;
import com.dortedex.connectswaggerapi.firmwareservice.model.FirmwareInstallFailure2;
import com.dortedex.connectswaggerapi.firmwareservice.model.FirmwareRollback;
import com.dortedex.connectswaggerapi.firmwareservice.model.SupportsFirmwareInstall;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * setFirmwareInstallFailed2 is keyed by serial number rather than device id, and it sends no
 * session header, only the path and the JSON body. The install and rollback POSTs need the
 * client-context header in addition to the session. They return Void, so their progress has to be
 * read back through getFirmwareInstallForDevice and getFirmwareRollbackForDevice. The user-wide
 * status call returns a list where the device call returns a single object.
 */
public interface FirmwareInstallApi {
  /**
   * Get Firmware install status.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;FirmwareInstall&gt;
   */
  @GET("devices/{deviceId}/firmwareinstall")
  Call<FirmwareInstall> getFirmwareInstallForDevice(@Path("deviceId") String deviceId,
                                                    @Header("x-session-id") String xSessionId
                                                    );

  /**
   * Get device firmware install status for all devices for user.
   *
   * @param xSessionId (required)
   * @return Call&lt;List&lt;FirmwareInstall&gt;&gt;
   */
  @GET("devices/firmwareinstalls")
  Call<List<FirmwareInstall>> getFirmwareInstallsForUser(
      @Header("x-session-id") String xSessionId
      );

  /**
   * Get Firmware rollback status.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;FirmwareRollback&gt;
   */
  @GET("devices/{deviceId}/firmwarerollback")
  Call<FirmwareRollback> getFirmwareRollbackForDevice(@Path("deviceId") String deviceId,
                                                      @Header("x-session-id") String xSessionId
                                                      );

  /**
   * Get information about device firmware install support.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;SupportsFirmwareInstall&gt;
   */
  @GET("devices/{deviceId}/supportsfirmwareinstall")
  Call<SupportsFirmwareInstall> getSupportsFirmwareInstallForDevice(@Path("deviceId") String deviceId,
                                                                    @Header("x-session-id") String xSessionId
                                                                    );

  /**
   * Firmware install failure on device.
   *
   * @param serialNumber   (required)
   * @param requestBody    Request Body (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
      "Content-Type:application/json"
  })
  @POST("devices/{serialNumber}/firmwareinstallfailed2")
  Call<Void> setFirmwareInstallFailed2(@Path("serialNumber") String serialNumber, @Body FirmwareInstallFailure2 requestBody
          );

  /**
   * Install Firmware or lower version of firmware for device within the pre approved fix track track.
   *
   * @param deviceId      (required)
   * @param xSessionId    (required)
   * @param clientContext (required)
   * @return Call&lt;Void&gt;
   */
  @POST("devices/{deviceId}/firmwareinstall")
  Call<Void> setFirmwareInstallForDevice(@Path("deviceId") String deviceId,
                                         @Header("x-session-id") String xSessionId,
                                         @Header("client-context") String clientContext
                                         );

  /**
   * Rollback the version of firmware for a device.
   *
   * @param deviceId      (required)
   * @param xSessionId    (required)
   * @param clientContext (required)
   * @return Call&lt;Void&gt;
   */
  @POST("devices/{deviceId}/firmwarerollback")
  Call<Void> setFirmwareRollbackForDevice(@Path("deviceId") String deviceId,
                                          @Header("x-session-id") String xSessionId,
                                          @Header("client-context") String clientContext
                                          );
}

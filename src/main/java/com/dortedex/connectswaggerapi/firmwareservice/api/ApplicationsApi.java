package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.AllInstalledApplications;
import com.dortedex.connectswaggerapi.firmwareservice.model.ApplicationPolicy;
import com.dortedex.connectswaggerapi.firmwareservice.model.InstallVmdApplicationResponse;
import com.dortedex.connectswaggerapi.firmwareservice.model.InstalledApplications;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface whose paths are relative to the base URL. Each method returns a Call that
 * sends nothing until execute or enqueue, and a Call can run only once. Path values must not be
 * null and are URL-encoded. setApplicationPolicyForFolder takes the session before the folder id,
 * the reverse of the get and delete calls, and since both are Strings a swap still compiles.
 * setInstallVmdApplicationForDevice also needs the client-context header. For Void results, only
 * the HTTP status shows success.
 */
public interface ApplicationsApi {
  /**
   * Get Applications.
   *
   * @param deviceId   (required)
   * @param xSessionId (required)
   * @return Call&lt;InstalledApplications&gt;
   */
  @GET("devices/{deviceId}/applications")
  Call<InstalledApplications> getApplicationsForDevice(@Path("deviceId") String deviceId,
                                                       @Header("x-session-id") String xSessionId
  );

  /**
   * Get applications for all devices in an organization.
   *
   * @param organizationId (required)
   * @param xSessionId     (required)
   * @return Call&lt;AllInstalledApplications&gt;
   */
  @GET("organization/{organizationId}/devices/applications")
  Call<AllInstalledApplications> getApplicationsForOrganization(
      @Path("organizationId") String organizationId,
      @Header("x-session-id") String xSessionId
  );

  /**
   * Get applications for all devices owned by the user.
   *
   * @param xSessionId (required)
   * @return Call&lt;AllInstalledApplications&gt;
   */
  @GET("devices/applications")
  Call<AllInstalledApplications> getApplicationsForUser(
      @Header("x-session-id") String xSessionId
  );

  /**
   * Set application install.
   *
   * @param deviceId      (required)
   * @param applicationId (required)
   * @param xSessionId    (required)
   * @return Call&lt;Void&gt;
   */
  @POST("devices/{deviceId}/application/{applicationId}/install")
  Call<Void> setApplicationInstallForDevice(
       @Path("deviceId") String deviceId,
       @Path("applicationId") String applicationId,
       @Header("x-session-id") String xSessionId
  );

  /**
   * Set application policy for site.
   *
   * @param requestBody Request Body (required)
   * @param xSessionId  (required)
   * @param folderId    (required)
   * @return Call&lt;Void&gt;
   */
  @Headers({
      "Content-Type:application/json"
  })
  @POST("folders/{folderId}/applicationpolicy")
  Call<Void> setApplicationPolicyForFolder(
      @Body ApplicationPolicy requestBody,
      @Header("x-session-id") String xSessionId,
      @Path("folderId") String folderId
  );

  /**
   * Set Install VMD Application for device.
   *
   * @param deviceId      (required)
   * @param xSessionId    (required)
   * @param clientContext (required)
   * @return Call&lt;InstallVmdApplicationResponse&gt;
   */
  @POST("devices/{deviceId}/installvmdapplication")
  Call<InstallVmdApplicationResponse> setInstallVmdApplicationForDevice(
      @Path("deviceId") String deviceId,
      @Header("x-session-id") String xSessionId,
      @Header("client-context") String clientContext
  );

  /**
   * Delete the applications policy from site.
   *
   * @param folderId   (required)
   * @param xSessionId (required)
   * @return Call&lt;Void&gt;
   */
  @DELETE("folders/{folderId}/applicationpolicy")
  Call<Void> deleteApplicationPolicyForFolder(@Path("folderId") String folderId, @Header("x-session-id") String xSessionId);

  /**
   * Get Applications policy on a site.
   *
   * @param folderId   (required)
   * @param xSessionId (required)
   * @return Call&lt;ApplicationPolicy&gt;
   */
  @GET("folders/{folderId}/applicationpolicy")
  Call<ApplicationPolicy> getApplicationPolicyForFolder(@Path("folderId") String folderId, @Header("x-session-id") String xSessionId);
}

package com.dortedex.connectswaggerapi.firmwareservice.api;

import com.dortedex.connectswaggerapi.firmwareservice.model.FolderFirmwarePolicy;
import com.dortedex.connectswaggerapi.firmwareservice.model.FolderFirmwarePolicyToSet;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Delete and get take the folder id before the session, but set takes the body, then the session,
 * then the folder id. These two String parameters swap places between the calls, and a mix-up
 * still compiles. Set returns the stored policy.
 */
public interface FolderFirmwarePolicyApi {
  /**
   * Delete Firmware policy for the folder.
   *
   * @param folderId   (required)
   * @param xSessionId (required)
   * @return Call&lt;Void&gt;
   */
  @DELETE("folders/{folderId}/firmwarepolicy")
  Call<Void> deleteFirmwarePolicyForFolder(
      @Path("folderId") String folderId,
      @Header("x-session-id") String xSessionId
  );

  /**
   * Get Firmware policy for folder.
   *
   * @param folderId   (required)
   * @param xSessionId (required)
   * @return Call&lt;FolderFirmwarePolicy&gt;
   */
  @GET("folders/{folderId}/firmwarepolicy")
  Call<FolderFirmwarePolicy> getFirmwarePolicyForFolder(
      @Path("folderId") String folderId,
      @Header("x-session-id") String xSessionId
  );

  /**
   * Set Firmware policy for folder.
   *
   * @param requestBody  Request Body (required)
   * @param xSessionId   (required)
   * @param folderId     (required)
   * @return Call&lt;FolderFirmwarePolicy&gt;
   */
  @Headers({
      "Content-Type:application/json"
  })
  @POST("folders/{folderId}/firmwarepolicy")
  Call<FolderFirmwarePolicy> setFirmwarePolicyForFolder(
      @Body FolderFirmwarePolicyToSet requestBody,
      @Header("x-session-id") String xSessionId,
      @Path("folderId") String folderId
  );
}

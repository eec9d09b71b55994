/*
 * A Retrofit interface for a device's recording storage, addressed by folder and device IDs in the
 * URL path. Two GET calls read the configured storage and its status. Two PUT calls send a
 * recorder or SD card settings DTO as the request body and return Call<Void>, so only the HTTP
 * outcome is reported. Each method returns an unexecuted Call that the caller runs with execute or
 * enqueue.
 */
package com.dortedex.connectswaggerapi.storageservice.api;

import com.dortedex.connectswaggerapi.storageservice.model.GetStorageResponseDto;
import com.dortedex.connectswaggerapi.storageservice.model.SetRecorderStorageDto;
import com.dortedex.connectswaggerapi.storageservice.model.SetSdCardStorageDto;
import com.dortedex.connectswaggerapi.storageservice.model.StatusResponseDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface StorageApi {
    /**
     * The recording storage (recorder and SD card) configured for a device of a folder.
     */
    @GET("folders/{folderId}/devices/{deviceId}/storage")
    Call<GetStorageResponseDto> getStorageForDeviceAsync(@Path("deviceId") String deviceId, @Path("folderId") String folderId);

    /**
     * This fixed header declares JSON, so the converter that serialises the DTO has to produce
     * JSON to match.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("folders/{folderId}/devices/{deviceId}/storage/recorder")
    Call<Void> setRecorderStorageForDeviceAsync(@Path("deviceId") String deviceId, @Path("folderId") String folderId, @Body SetRecorderStorageDto setRecorderStorageDto);

    @Headers({
            "Content-Type:application/json"
    })
    @PUT("folders/{folderId}/devices/{deviceId}/storage/sdcard")
    Call<Void> setSdCardStorageForDeviceAsync(@Path("deviceId") String deviceId, @Path("folderId") String folderId, @Body SetSdCardStorageDto setSdCardStorageDto);

    /**
     * The oldest recording of each video source on the device's recorder and SD card.
     */
    @GET("folders/{folderId}/devices/{deviceId}/storage/status")
    Call<StatusResponseDto> getStatusForDeviceAsync(@Path("deviceId") String deviceId, @Path("folderId") String folderId);
}

package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.Version;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FirmwareApi {
    /**
     * Creates a firmware version for a hardware ID and a media item
     * @param hwId Hardware ID for the firmware item (required)
     * @param versionTag The version tag (required)
     * @param itemId ID of the media item
     * @return Call&lt;Version&gt;
     */
    
    @POST("firmware/{hwId}/version/{versionTag}")
    Call<Version> createFirmwareVersion(
                    @Path("hwId") String hwId, @Path("versionTag") String versionTag, @Query("itemId") String itemId
    );

    /**
     * Get the firmware version on a specific track (branch)
     * @param branch representing the branch (required)
     * @return Call&lt;Version&gt;
     */
    
    @GET("firmware/{branch}/track")
    Call<Version> getFirmwareVersionByBranch(
                    @Path("branch") String branch
    );

    /**
     * Firmware version details
     * @param hwId Hardware ID (required)
     * @param versionTag The version tag (required)
     * @return Call&lt;Version&gt;
     */
    
    @GET("firmware/{hwId}/version/{versionTag}")
    Call<Version> getFirmwareVersionDetails(
                    @Path("hwId") String hwId, @Path("versionTag") String versionTag
    );

    /**
     * Get the firmware version information for a given hardware id
     * @param hwId Hardware ID (required)
     * @return Call&lt;Version&gt;
     */
    
    @GET("firmware/{hwId}")
    Call<Version> getFirmwareVersionsByHwId(
                    @Path("hwId") String hwId
    );

    /**
     * Update the label of the firmware version
     * @param hwId Hardware ID (required)
     * @param versionTag The version tag (required)
     * @param merge Merge flag (optional)
     * @return Call&lt;Void&gt;
     */
    
    @PUT("firmware/{hwId}/version/{versionTag}")
    Call<Void> labelFirmwareVersion(
                    @Path("hwId") String hwId, @Path("versionTag") String versionTag, @Query("merge") Boolean merge
    );

    /**
     * Retire an existing firmware version
     * @param hwId Hardware ID (required)
     * @param versionTag The version tag (required)
     * @param clearDescendantOverridingValues Whether descendant overriding values are cleared (optional)
     * @return Call&lt;Void&gt;
     */
    
    @DELETE("firmware/{hwId}/version/{versionTag}")
    Call<Void> retireFirmwareVersion(
                    @Path("hwId") String hwId, @Path("versionTag") String versionTag, @Query("clearDescendantOverridingValues") String clearDescendantOverridingValues
    );

}

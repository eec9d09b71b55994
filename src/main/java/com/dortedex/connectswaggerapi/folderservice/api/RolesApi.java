/*
 * Retrofit interface that takes a role from a user in a folder or gives one; the ids go into the
 * path, and the role to add is sent as a JSON body.
 */
package com.dortedex.connectswaggerapi.folderservice.api;

import com.dortedex.connectswaggerapi.folderservice.model.RoleRequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RolesApi {
    @DELETE("folders/{folderId}/users/{userId}/roles/{roleId}")
    Call<Void> deleteFoldersByFolderIdUsersByUserIdRolesByRoleId(@Path("folderId") String folderId, @Path("userId") String userId, @Path("roleId") String roleId, @Header("Accept-Language") String acceptLanguage);

    /**
     * Retrofit binds parameters by annotation, not by position, so Accept-Language coming first
     * here but last in the delete call changes nothing on the wire.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("folders/{folderId}/users/{userId}/roles")
    Call<Void> postFoldersByFolderIdUsersByUserIdRoles(@Header("Accept-Language") String acceptLanguage, @Path("folderId") String folderId, @Path("userId") String userId, @Body RoleRequestBody roleRequestBody);
}

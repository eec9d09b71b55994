package com.dortedex.connectswaggerapi.folderservice.api;

import com.dortedex.connectswaggerapi.folderservice.model.FolderResponseBody;
import com.dortedex.connectswaggerapi.folderservice.model.FolderToAddRequestBody;
import com.dortedex.connectswaggerapi.folderservice.model.FolderWithRolesResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FoldersApi {
    /**
     * A null header or query value leaves it out of the request.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("folders")
    Call<FolderResponseBody> postFolders(@Header("Accept-Language") String acceptLanguage, @Body FolderToAddRequestBody folderToAddRequestBody);

    /**
     * The folders the user can reach; with withRoles the user's roles in each. Null ids gives all.
     */
    @GET("folders")
    Call<List<FolderWithRolesResponseBody>> getFoldersWithIdsWithRoles(@Header("Accept-Language") String acceptLanguage, @Query("ids") List<String> ids, @Query("withRoles") Boolean withRoles);
}

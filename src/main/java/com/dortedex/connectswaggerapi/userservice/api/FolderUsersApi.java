/*
 * Declares Retrofit calls for the members of a folder. Each method only builds a Call, which sends
 * its request when executed or enqueued against the Retrofit instance's base URL.
 */
package com.dortedex.connectswaggerapi.userservice.api;

import com.dortedex.connectswaggerapi.userservice.model.CollaboratorResponseDto;
import com.dortedex.connectswaggerapi.userservice.model.EmailToInviteRequestDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FolderUsersApi {
    /**
     * The users of a folder with their roles, invited ones included. A limit of 0 means no limit.
     */
    @GET("folders/{folderId}/collaborators")
    Call<List<CollaboratorResponseDto>> getFoldersByFolderIdCollaboratorsWithOffsetLimit(@Path("folderId") String folderId, @Header("Accept-Language") String acceptLanguage, @Query("offset") Integer offset, @Query("limit") Integer limit);

    /**
     * The argument order differs from the listing call: language comes first, then folder id.
     * Retrofit throws on a null folder id but leaves a null header or query value out of the
     * request.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("folders/{folderId}/invites")
    Call<CollaboratorResponseDto> postFoldersByFolderIdInvitesWithUseCurity(@Header("Accept-Language") String acceptLanguage, @Path("folderId") String folderId, @Body EmailToInviteRequestDto emailToInviteRequestDto, @Query("useCurity") Boolean useCurity);
}

/*
 * Retrofit interface with one DELETE call that removes a user from an organization, with both ids
 * placed in the path.
 */
package com.dortedex.connectswaggerapi.folderservice.api;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

public interface OrganizationsApi {
    @DELETE("organizations/{organizationId}/users/{userId}")
    Call<Void> removeUserFromOrganization(@Path("organizationId") String organizationId, @Path("userId") String userId);
}

package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.PropertyGroupRestObj;
import com.dortedex.lib.productinformation.generated.model.UserGroupPermissionRestObj;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UsergroupsApi {
  /**
   * Attaches a property group to the user group.
   */
  @PUT("usergroups/{id}/propertygroup")
  Call<Void> connectUserGroupToPropertyGroup(@Path("id") String id, @Query("propertyGroupId") Integer propertyGroupId);

  /**
   * Retrieves a list of AdGroups with their permissions.
   */
  @GET("usergroups/adgroups")
  Call<List<UserGroupPermissionRestObj>> getAdGroups();

  /**
   * Gets a list of permission types that a user can have.
   */
  @GET("usergroups/adgroups/permissiontypes")
  Call<List<String>> getPermissionTypes();

  /**
   * Gets the property group tied to the user group.
   */
  @GET("usergroups/{id}/propertygroup")
  Call<PropertyGroupRestObj> getPropertyGroup(@Path("id") String id);

  /**
   * Retrieves the user group permission that matches the given groupId.
   */
  @GET("usergroups/adgroups/{groupId}")
  Call<UserGroupPermissionRestObj> getUserGroupPermission(@Path("groupId") String groupId);

  /**
   * Gets a list of all the available / known user groups.
   */
  @GET("usergroups")
  Call<Map<String, String>> getUserGroups();

  /**
   * Removes the property group from the user group.
   */
  @DELETE("usergroups/{id}/propertygroup")
  Call<Void> removePropertyGroup(@Path("id") String id);

  /**
   * Updates the specified user group permissions.
   */
  @Headers("Content-Type:*/*")
  @PUT("usergroups/adgroups")
  Call<Void> updateUserGroupPermission(@Body List<UserGroupPermissionRestObj> userGroupPermissions);
}

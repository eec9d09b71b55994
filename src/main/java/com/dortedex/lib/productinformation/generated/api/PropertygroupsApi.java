/*
 * Retrofit endpoints for property groups: listing them, fetching by id, creating, updating and
 * deleting, plus adding or removing single properties identified by a string key. Each method
 * yields a Call that does nothing until it is executed. For update and add, the target group id
 * travels in the path, separately from any id in the body.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.PropertyGroupRestObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * propertyKey is substituted into the path with URL encoding, so keys with spaces or slashes
 * arrive escaped instead of changing the route. displayOrder and the getAll flags may be null, and
 * the query parameter is then omitted.
 */
public interface PropertygroupsApi {
  /**
   * Adds a property to a property group. 
   */
  @PUT("propertygroups/{propertyGroupId}/properties/{propertyKey}")
  Call<PropertyGroupRestObj> addPropertyToPropertyGroup(@Path("propertyGroupId") Integer propertyGroupId, @Path("propertyKey") String propertyKey, @Query("displayOrder") Integer displayOrder);

  /**
   * Removes a property from a property group. 
   */
  @DELETE("propertygroups/{propertyGroupId}/properties/{propertyKey}")
  Call<Void> deletePropertyFromPropertyGroup(@Path("propertyGroupId") Integer propertyGroupId, @Path("propertyKey") String propertyKey);

  /**
   * Deletes a property group. 
   */
  @DELETE("propertygroups/{propertyGroupId}")
  Call<Void> deletePropertyGroup(@Path("propertyGroupId") Integer propertyGroupId);

  /**
   * Gets every property group. 
   */
  @GET("propertygroups")
  Call<PropertyGroupRestObj> getAllPropertyGroups(@Query("includeProperties") Boolean includeProperties, @Query("sortOrder") String sortOrder);

  /**
   * Gets the requested property group. 
   */
  @GET("propertygroups/{propertyGroupId}")
  Call<PropertyGroupRestObj> getPropertyGroupById(@Path("propertyGroupId") Integer propertyGroupId);

  /**
   * Inserts a property group. 
   */
  @Headers("Content-Type:application/json")
  @POST("propertygroups")
  Call<PropertyGroupRestObj> insertPropertyGroup(@Body PropertyGroupRestObj propertyGroup);

  /**
   * Updates a property group. 
   */
  @Headers("Content-Type:application/json")
  @PUT("propertygroups/{propertyGroupId}")
  Call<PropertyGroupRestObj> updatePropertyGroup(@Body PropertyGroupRestObj propertyGroup, @Path("propertyGroupId") Integer propertyGroupId);
}

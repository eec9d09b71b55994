/*
 * Retrofit endpoints for property tags, addressed by a string key: listing tags and tag types,
 * creating, updating and deleting.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.PropertyTagRestObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PropertytagsApi {
  /**
   * The tag key is placed in the path, so deleting sends no body and yields only a status.
   */
  @DELETE("propertytags/{propertyTagKey}")
  Call<Void> deletePropertyTag(@Path("propertyTagKey") String propertyTagKey);

  @GET("propertytags/types")
  Call<PropertyTagRestObj> getAllPropertyTagTypes();

  @GET("propertytags")
  Call<PropertyTagRestObj> getAllPropertyTags();

  @Headers("Content-Type:application/json")
  @POST("propertytags")
  Call<PropertyTagRestObj> insertPropertyTag(@Body PropertyTagRestObj propertyTag);

  /**
   * Update sends the whole tag as JSON and targets it by the key in the path.
   */
  @Headers("Content-Type:application/json")
  @PUT("propertytags/{propertyTagKey}")
  Call<PropertyTagRestObj> updatePropertyTag(@Body PropertyTagRestObj tag, @Path("propertyTagKey") String propertyTagKey);
}

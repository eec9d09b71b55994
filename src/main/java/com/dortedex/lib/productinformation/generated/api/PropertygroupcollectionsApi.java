/*
 * Declares Retrofit endpoints for property group collections: reading them, creating, updating and
 * deleting them, and attaching or detaching property groups. Retrofit generates the implementation
 * from a Retrofit instance. Every method returns an unexecuted Call that sends its request only
 * when execute or enqueue is invoked. The paths are relative, so they resolve against the
 * configured base URL.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.PropertyGroupCollectionRestObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PropertygroupcollectionsApi {
  /**
   * Add the PropertyGroup to the PropertyGroupCollection
   */
  @PUT("propertygroupcollections/{propertyGroupCollectionId}/propertygroups/{propertyGroupId}")
  Call<PropertyGroupCollectionRestObj> addPropertyGroupToPropertyGroupCollection(@Path("propertyGroupCollectionId") Integer propertyGroupCollectionId, @Path("propertyGroupId") Integer propertyGroupId, @Query("displayOrder") Integer displayOrder);

  /**
   * Returns Call<Void>, so only the status is reported and no response body is converted.
   */
  @DELETE("propertygroupcollections/{propertyGroupCollectionId}")
  Call<Void> deletePropertyGroupCollection(@Path("propertyGroupCollectionId") Integer propertyGroupCollectionId);

  /**
   * Any argument passed as null is left out of the query string instead of being sent as an empty
   * value.
   */
  @GET("propertygroupcollections")
  Call<PropertyGroupCollectionRestObj> getAllPropertyGroupCollections(@Query("includePropertyGroups") Boolean includePropertyGroups, @Query("includeProperties") Boolean includeProperties, @Query("sortOrder") String sortOrder);

  @GET("propertygroupcollections/{propertyGroupCollectionId}")
  Call<PropertyGroupCollectionRestObj> getPropertyGroupCollectionById(@Path("propertyGroupCollectionId") Integer propertyGroupCollectionId);

  /**
   * The body is serialized by the converter registered on the Retrofit builder, and the static
   * header fixes the content type as JSON.
   */
  @Headers("Content-Type:application/json")
  @POST("propertygroupcollections")
  Call<PropertyGroupCollectionRestObj> insertPropertyGroupCollection(@Body PropertyGroupCollectionRestObj propertyGroupCollection);

  /**
   * Removes the PropertyGroup from the collection
   */
  @DELETE("propertygroupcollections/{propertyGroupCollectionId}/propertygroups/{propertyGroupId}")
  Call<Void> removePropertyGroupFromPropertyGroupCollection(@Path("propertyGroupCollectionId") Integer propertyGroupCollectionId, @Path("propertyGroupId") Integer propertyGroupId);

  /**
   * Updates a PropertyGroupCollection
   */
  @Headers("Content-Type:application/json")
  @PUT("propertygroupcollections/{propertyGroupCollectionId}")
  Call<PropertyGroupCollectionRestObj> updatePropertyGroupCollection(@Body PropertyGroupCollectionRestObj propertyGroupCollection, @Path("propertyGroupCollectionId") Integer propertyGroupCollectionId);
}

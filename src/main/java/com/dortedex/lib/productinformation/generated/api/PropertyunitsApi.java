/*
 * Retrofit endpoints for property units, which are deleted and fetched by abbreviation but are
 * also fetched and updated by numeric id.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.PropertyUnit;
import com.dortedex.lib.productinformation.generated.model.PropertyUnitRestObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PropertyunitsApi {
  @DELETE("propertyunits/{unitAbbreviation}")
  Call<Void> deletePropertyUnit(@Path("unitAbbreviation") String unitAbbreviation);

  /**
   * Unlike the single-unit reads, the listing converts its response into PropertyUnit instead of
   * PropertyUnitRestObject.
   */
  @GET("propertyunits")
  Call<PropertyUnit> getAllPropertyUnits();

  /**
   * The abv/ and id/ prefixes put the two lookups on distinct paths, so an abbreviation and an id
   * are never sent to the same URL.
   */
  @GET("propertyunits/abv/{propertyUnitAbbreviation}")
  Call<PropertyUnitRestObject> getPropertyUnitByAbbreviation(@Path("propertyUnitAbbreviation") String propertyUnitAbbreviation);

  @GET("propertyunits/id/{propertyUnitId}")
  Call<PropertyUnitRestObject> getPropertyUnitById(@Path("propertyUnitId") Integer propertyUnitId);

  @Headers("Content-Type:application/json")
  @POST("propertyunits")
  Call<PropertyUnitRestObject> insertPropertyUnit(@Body PropertyUnitRestObject unit);

  /**
   * Update puts an update/ segment before the id, unlike the other update endpoints in this
   * package.
   */
  @Headers("Content-Type:application/json")
  @PUT("propertyunits/update/{unitId}")
  Call<PropertyUnitRestObject> updatePropertyUnit(@Body PropertyUnitRestObject unit, @Path("unitId") Integer unitId);
}

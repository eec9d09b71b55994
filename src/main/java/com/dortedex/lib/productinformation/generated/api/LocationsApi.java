/*
 * Declares a Retrofit service for location lookups: a parameterless list of countries and two
 * queries keyed by a location id in the path.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.DataForLocation;
import com.dortedex.lib.productinformation.generated.model.Item;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LocationsApi {
    
    @GET("locations")
    Call<DataForLocation> getAllCountries();


    /**
     * productId is an optional query value. The response is converted into an Item, not a list.
     */
    @GET("locations/{locationId}/salesunits")
    Call<Item> getPartNumbersByLocationAndProduct(@retrofit2.http.Path("locationId") Integer locationId, @retrofit2.http.Query("productId") Integer productId
    );


    @GET("locations/{locationId}/productversions")
    Call<DataForLocation> getRegionByLocationId(@retrofit2.http.Path("locationId") Integer locationId
    );

}

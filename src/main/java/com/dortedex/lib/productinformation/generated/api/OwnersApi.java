package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.OwnerRestObj;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Declares a Retrofit service with one GET that returns every owner as a List of OwnerRestObj.
 */
public interface OwnersApi {
    
    @GET("owners")
    Call<java.util.List<OwnerRestObj>> getAllOwners();

}

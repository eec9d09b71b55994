package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.ProductVersion;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Declares a Retrofit service with one parameterless GET that returns product versions as a
 * ProductVersion.
 */
public interface ProductversionsApi {
    
    @GET("productversions")
    Call<ProductVersion> getProductVersions();

}

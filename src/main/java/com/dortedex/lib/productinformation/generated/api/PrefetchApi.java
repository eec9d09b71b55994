/*
 * Declares a Retrofit service for prefetch resources. Per-key URL entries are created, updated,
 * deleted and reloaded under a key path segment, and two GETs list all entries and the logs. Path
 * placeholders are spelled apikey in some methods and apiKey in others, and each @Path value
 * matches its own path exactly.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.PrefetchLog;
import com.dortedex.lib.productinformation.generated.model.PrefetchRestObj;
import com.dortedex.lib.productinformation.generated.model.PrefetchURLRestObj;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface PrefetchApi {
    
    @Headers("Content-Type:*/*")
    @POST("prefetch/{apikey}/urls")
    Call<Void> createPrefetchUrls(@retrofit2.http.Path("apikey") String apikey, @retrofit2.http.Body PrefetchURLRestObj prefetchUrl
    );


    @DELETE("prefetch/{apiKey}/urls/{id}")
    Call<Void> deletePrefetchUrls(@retrofit2.http.Path("apiKey") String apiKey, @retrofit2.http.Path("id") Integer id
    );


    @GET("prefetch")
    Call<PrefetchRestObj> getAll();


    @GET("prefetch/log")
    Call<PrefetchLog> getPrefetchLogs();


    /**
     * This reload request is a GET and returns no body.
     */
    @GET("prefetch/{apikey}/urls/{id}/reload")
    Call<Void> reloadUrl(@retrofit2.http.Path("apikey") String apikey, @retrofit2.http.Path("id") Integer id
    );


    @PUT("prefetch/{apiKey}/urls/{id}")
    Call<Void> updatePrefetchUrls(@retrofit2.http.Path("apiKey") String apiKey, @retrofit2.http.Path("id") Integer id
    );

}

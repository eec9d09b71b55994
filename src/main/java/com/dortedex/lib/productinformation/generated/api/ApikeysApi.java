package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.ApiKeyRestObj;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Paths are resolved against the base URL of the Retrofit instance that creates this interface,
 * and no request is sent until a returned Call is executed or enqueued. The key travels as a
 * URL-encoded path segment; Retrofit rejects a null key with IllegalArgumentException before any
 * request is built.
 */
public interface ApikeysApi {
    /**
     * Create a new API key
     * @param apiKey Specification of the API key to be created (required)
     * @return Call&lt;ApiKeyRestObj&gt;
     */
    
    @POST("apikeys")
    @Headers({
        "Content-Type:application/json",
    })
    Call<ApiKeyRestObj> createApiKey(
                    @Body ApiKeyRestObj apiKey
    );

    /**
     * Delete one apiKey
     * @param key Apikey (required)
     * @return Call&lt;Void&gt;
     */
    
    @DELETE("apikeys/{key}")
    Call<Void> deleteApiKey(
                    @Path("key") String key
    );

    /**
     * Your API keys
     * @return Call&lt;ApiKeyRestObj&gt;
     */
    
    @GET("apikeys")
    Call<ApiKeyRestObj> getApiKeys();

    /**
     * Get one apiKey
     * @param key Apikey (required)
     * @return Call&lt;ApiKeyRestObj&gt;
     */
    
    @GET("apikeys/{key}")
    Call<ApiKeyRestObj> getOneApiKey(
                    @Path("key") String key
    );

    /**
     * Update an API key
     * @param apiKey Specification of the API key to be updated (required)
     * @param key The key to be updated (required)
     * @return Call&lt;ApiKeyRestObj&gt;
     */
    
    @PUT("apikeys/{key}")
    @Headers({
        "Content-Type:application/json",
    })
    Call<ApiKeyRestObj> updateApiKey(
                    @Body ApiKeyRestObj apiKey, @Path("key") String key
    );

}

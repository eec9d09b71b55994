/*
 * Declares a Retrofit service for product data maintainers: create, read, update and delete by
 * numeric id, a lookup by userId query, and a text search over adgroups. Responses are converted
 * into ProductDataMaintainerRestObj, except the adgroups search, which returns a String.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.ProductDataMaintainerRestObj;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface ProductdatamaintainersApi {
    
    @DELETE("productdatamaintainers/{productDataMaintainerId}")
    Call<Void> deleteProductDataMaintainer(@retrofit2.http.Path("productDataMaintainerId") Integer productDataMaintainerId
    );


    /**
     * A String return type needs a converter factory on the Retrofit instance that can produce
     * String. filter is optional and omitted when null.
     */
    @GET("productdatamaintainers/adgroups")
    Call<String> findProductDataMaintainerAdGroups(@retrofit2.http.Query("filter") String filter
    );


    /**
     * Looks up by a userId query value on the collection path, while getProductDataMaintainerById
     * uses a numeric path segment.
     */
    @GET("productdatamaintainers")
    Call<ProductDataMaintainerRestObj> getProductDataMaintainer(@retrofit2.http.Query("userId") String userId
    );


    @GET("productdatamaintainers/{productDataMaintainerId}")
    Call<ProductDataMaintainerRestObj> getProductDataMaintainerById(@retrofit2.http.Path("productDataMaintainerId") Integer productDataMaintainerId
    );


    /**
     * The body is sent as application/json. The same object type serves as both request and
     * response.
     */
    @Headers("Content-Type:application/json")
    @POST("productdatamaintainers")
    Call<ProductDataMaintainerRestObj> insertProductDataMaintainer(@retrofit2.http.Body ProductDataMaintainerRestObj productDataMaintainer
    );


    /**
     * The id in the path identifies the record, separately from whatever the body contains.
     */
    @Headers("Content-Type:application/json")
    @PUT("productdatamaintainers/{productDataMaintainerId}")
    Call<ProductDataMaintainerRestObj> updateProductDataMaintainer(@retrofit2.http.Body ProductDataMaintainerRestObj productDataMaintainer, @retrofit2.http.Path("productDataMaintainerId") Integer productDataMaintainerId
    );

}

/*
 * Declares a Retrofit service with one parameterless GET that fetches item states as an
 * ItemStateRestObj.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.ItemStateRestObj;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ItemstatesApi {
    
    @GET("itemstates")
    Call<ItemStateRestObj> getItemStates();

}

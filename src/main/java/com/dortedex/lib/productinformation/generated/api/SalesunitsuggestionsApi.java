/*
 * One Retrofit GET that requests sales unit suggestions. All part numbers go in a single string
 * query parameter, and any null argument is dropped from the query string.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.ItemWithSuggestionsRestObj;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SalesunitsuggestionsApi {
  /**
   * Gets suggestions for the given part numbers
   */
  @GET("salesunitsuggestions")
  Call<ItemWithSuggestionsRestObj> getSUInboxSuggestions(@Query("partNumbers") String partNumbers, @Query("checkAllItemsIfNeeded") Boolean checkAllItemsIfNeeded, @Query("vendor") String vendor, @Query("vendorType") String vendorType);
}

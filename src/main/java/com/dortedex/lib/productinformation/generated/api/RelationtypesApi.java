/*
 * A single Retrofit GET that fetches relation types; the call runs only when it is executed or
 * enqueued.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.DataForARelationType;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RelationtypesApi {
  /**
   * gets all relation types
   */
  @GET("relationtypes")
  Call<DataForARelationType> getRelationTypes();
}

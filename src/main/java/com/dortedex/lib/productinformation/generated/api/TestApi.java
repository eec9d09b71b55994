/*
 * A single GET to the test path that returns the body as a String.
 */
package com.dortedex.lib.productinformation.generated.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TestApi {
  /**
   * Test resource.
   */
  @GET("test")
  Call<String> test();
}

/*
 * Two Retrofit GETs for vendors: vendor types come back as a raw String, while the vendor list is
 * converted into ItemVO.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.ItemVO;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VendorsApi {
  /**
   * returns vendors-types
   */
  @GET("vendors/vendortypes")
  Call<String> getVendorTypes();

  /**
   * returns vendors
   */
  @GET("vendors")
  Call<ItemVO> getVendors();
}

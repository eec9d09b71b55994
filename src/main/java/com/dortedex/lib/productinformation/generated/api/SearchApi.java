/*
 * Retrofit search endpoints: one returns the value Range for a property key under the given
 * filters, and the other returns matching products as a TreeNode. Filters, paging values and maps
 * are all plain strings, so callers must encode them before the call.
 */
package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.Range;
import com.dortedex.lib.productinformation.generated.model.TreeNode;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Null arguments are omitted from the query. The fields list is sent as one fields parameter per
 * element, so an empty list adds none. fromIndex and count are passed as strings.
 */
public interface SearchApi {
  /**
   * Gets possible Ranges for a given property key according to filters. 
   */
  @GET("search/range")
  Call<Range> getValueRange(@Query("propertykey") String propertykey, @Query("q") String q, @Query("categories") String categories, @Query("includesubcategories") Boolean includesubcategories, @Query("propertyFilterMap") String propertyFilterMap, @Query("supportedFilterMap") String supportedFilterMap, @Query("vendor") String vendor, @Query("vendorType") String vendorType);

  /**
   * Searches products by category, narrowed by the given filters. 
   */
  @GET("search")
  Call<TreeNode> searchProductsByCategories(@Query("category") String category, @Query("q") String q, @Query("categories") String categories, @Query("includesubcategories") Boolean includesubcategories, @Query("id") String id, @Query("parentId") String parentId, @Query("subNodesAsRoot") Boolean subNodesAsRoot, @Query("depth") String depth, @Query("activeonly") Boolean activeonly, @Query("fromIndex") String fromIndex, @Query("count") String count, @Query("propertyFilterMap") String propertyFilterMap, @Query("changedAfter") String changedAfter, @Query("supportedFilterMap") String supportedFilterMap, @Query("state") String state, @Query("fields") List<String> fields, @Query("vendor") String vendor, @Query("vendorType") String vendorType);
}

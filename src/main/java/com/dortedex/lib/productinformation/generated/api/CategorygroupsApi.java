package com.dortedex.lib.productinformation.generated.api;

import com.dortedex.lib.productinformation.generated.model.CategoryGroupRestObj;
import com.dortedex.lib.productinformation.generated.model.PropertyGroupRestObj;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A null includeCategories is dropped from the query string rather than sent as false. The Integer
 * categoryGroupId is written into the path in its string form, and a null id makes Retrofit throw
 * before any request is sent.
 */
public interface CategorygroupsApi {
    /**
     * Get all category groups
     * @param includeCategories Whether to include the categories (optional)
     * @return Call&lt;CategoryGroupRestObj&gt;
     */
    
    @GET("categorygroups")
    Call<CategoryGroupRestObj> getAllCategoryGroups(
                    @Query("includeCategories") Boolean includeCategories
    );

    /**
     * Get category group by id
     * @param categoryGroupId Category group id (required)
     * @return Call&lt;PropertyGroupRestObj&gt;
     */
    
    @GET("categorygroups/{categoryGroupId}")
    Call<PropertyGroupRestObj> getCategoryGroupById(
                    @Path("categoryGroupId") Integer categoryGroupId
    );

}
